package app.lease

import lt.selnenex.spark.shared.data.api.model.LeaseEndedResponse
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarModel
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.LeaseEnded

/**
 * Converts a finished lease response into the LeaseEnded model, taking rates, model data and
 * brands as lookups keyed by id so the car model can be built without further requests.
 */
object LeaseEndedMapper {
    fun map(
        response: LeaseEndedResponse,
        rates: Map<Long, Offer3>,
        carModelDataById: Map<Long, CarModelData>,
        brands: Map<Long, Brand>
    ): LeaseEnded {
        // The response's "to" field becomes leaseTo; every other field keeps its name except
        // promptDiscountCheck, which becomes isPromptDiscountCheck.
        return buildLeaseEnded(
            response = response,
            rates = rates,
            carModelDataById = carModelDataById,
            brands = brands
        )
    }

    /**
     * The car model must already be present in carModelDataById under the response's model id; a
     * missing entry throws a NullPointerException from the !! and the whole mapping fails.
     */
    private fun buildLeaseEnded(
        response: LeaseEndedResponse,
        rates: Map<Long, Offer3>,
        carModelDataById: Map<Long, CarModelData>,
        brands: Map<Long, Brand>
    ): LeaseEnded {
        // Optional numeric fields default to zero and the car flags to false, so a missing value
        // reads as "no fee", "no discount" or "not charging" rather than null.
        return LeaseEnded(
            id = response.id,
            reservationFrom = response.reservationFrom,
            leaseFrom = response.leaseFrom,
            leaseTo = response.to,
            loyaltyPointsEarned = response.loyaltyPointsEarned,
            gramsOfCo2Saved = response.gramsOfCo2Saved,
            total = response.total,
            car = Car(
                id = response.car.id,
                plateNumber = response.car.plateNumber,
                location = response.car.location,
                model = CarModelMapper.map(
                    modelData = carModelDataById[response.car.model.id]!!,
                    rates = rates,
                    brands = brands,
                    photoUrl = response.car.model.photoUrl,
                    rateId = response.car.rateId
                ),
                batteryPercentage = response.car.batteryPercentage,
                batteryEstimatedDistance = response.car.batteryEstimatedDistance,
                servicePlusEGoPoints = response.car.servicePlusEGoPoints,
                isCharging = response.car.isCharging ?: false,
                isTorroNo = response.car.isTorroNo ?: false,
                cleaned = response.car.cleaned ?: false
            ),
            tripLocations = response.tripLocations,
            invoiceUrl = response.invoiceUrl,
            isPromptDiscountCheck = response.promptDiscountCheck,
            discount = response.discount ?: 0.0,
            mileage = response.mileage ?: 0,
            reservationFee = response.reservationFee ?: 0.0,
            extraFee = response.extraFee ?: 0.0,
            intercityFee = response.intercityFee ?: 0.0,
            membershipDiscount = response.membershipDiscount ?: 0.0
        )
    }
}
