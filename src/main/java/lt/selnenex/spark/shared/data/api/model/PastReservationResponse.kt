/*
 * Holds one reservation record as immutable values: amounts and fees, a time range, the car, a
 * payment card and invoice data, with the car and its model in nested data classes.
 */
package lt.selnenex.spark.shared.data.api.model

/**
 * Only tripLocations has a default, an empty list; every other argument, nullable or not, must be
 * passed.
 */
data class PastReservationResponse(
    val id: String,
    val total: Double?,
    val tripLocations: List<SparkLocationResponse> = emptyList(),
    val leaseFrom: Long?,
    val to: Long?,
    val car: ReservationCarResponse,
    val currency: String?,
    val paymentMethod: Card,
    val invoiceGenerated: Boolean?,
    val canGenerate: Boolean?,
    val invoiceUrl: String?,
    val invoiceDate: Long?,
    val mileage: Int?,
    val discount: Double?,
    val reservationFee: Double?,
    val extraFee: Double?,
    val intercityFee: Double?,
    val agreementUrl: String?,
    val membershipDiscount: Double?,
) {
    data class ReservationCarModelResponse(
        val photoUrl: String?,
        val title: String?
    )

    data class ReservationCarResponse(
        val model: ReservationCarModelResponse?,
        val plateNumber: String?
    )
}
