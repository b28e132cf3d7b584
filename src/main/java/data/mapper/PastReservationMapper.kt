/*
 * Builds a PastReservation from its API response, filling most nullable fields with an empty
 * string, zero or false, and mapping each trip location with toSparkLocation and the currency with
 * AppCurrency.fromValue. The car goes through two private helpers: toReservationCar maps the plate
 * and hands the model to toReservationCarModel, which fills photo and title, so a partial car
 * response still yields a complete object.
 */
package data.mapper

import app.util.orFalse
import lt.selnenex.spark.shared.data.api.model.PastReservationResponse
import lt.selnenex.spark.shared.data.api.model.toSparkLocation
import lt.selnenex.spark.shared.data.model.AppCurrency
import lt.selnenex.spark.shared.data.model.PastReservation

class PastReservationMapper {

    fun toPastReservation(response: PastReservationResponse): PastReservation {
        // id and paymentMethod pass through unchanged; the zero defaults mean a missing total, fee
        // or discount reads as 0.0, not as unknown.
        return PastReservation(
            id = response.id,
            total = response.total ?: 0.00,
            tripLocations = response.tripLocations.map { it.toSparkLocation() },
            leaseFrom = response.leaseFrom ?: 0,
            to = response.to ?: 0,
            car = toReservationCar(response.car),
            currency = AppCurrency.fromValue(response.currency),
            paymentMethod = response.paymentMethod,
            invoiceGenerated = response.invoiceGenerated.orFalse(),
            canGenerate = response.canGenerate.orFalse(),
            invoiceUrl = response.invoiceUrl ?: "",
            invoiceDate = response.invoiceDate ?: 0,
            mileage = response.mileage ?: 0,
            discount = response.discount ?: 0.0,
            reservationFee = response.reservationFee ?: 0.0,
            extraFee = response.extraFee ?: 0.0,
            intercityFee = response.intercityFee ?: 0.0,
            agreementUrl = response.agreementUrl ?: "",
            membershipDiscount = response.membershipDiscount ?: 0.0
        )
    }

    /**
     * A null model becomes a default-constructed ReservationCarModel, so the result never holds a
     * null model.
     */
    private fun toReservationCar(response: PastReservationResponse.ReservationCarResponse): PastReservation.ReservationCar {
        return PastReservation.ReservationCar(
            model = response.model?.let { toReservationCarModel(it) } ?: PastReservation.ReservationCarModel(),
            plateNumber = response.plateNumber ?: ""
        )
    }

    /**
     * A missing photo URL or title becomes an empty string.
     */
    private fun toReservationCarModel(response: PastReservationResponse.ReservationCarModelResponse): PastReservation.ReservationCarModel {
        return PastReservation.ReservationCarModel(
            photoUrl = response.photoUrl ?: "",
            title = response.title ?: "",
        )
    }
}
