/*
 * Holds the details of an ended lease: its times, total cost, car, trip route, invoice link and
 * optional fee parts.
 */
package lt.selnenex.spark.shared.data.api.model

/**
 * The nullable fields have no default values, so every argument must be passed, even when it is
 * null.
 */
data class LeaseEndedResponse(
    val id: String,
    val reservationFrom: Long,
    val leaseFrom: Long,
    val to: Long,
    val loyaltyPointsEarned: Int,
    val gramsOfCo2Saved: String?,
    val total: Double,
    val car: CarResponse,
    val tripLocations: List<SparkLocation>,
    val invoiceUrl: String,
    val promptDiscountCheck: Boolean,
    val mileage: Int?,
    val discount: Double?,
    val reservationFee: Double?,
    val extraFee: Double?,
    val intercityFee: Double?,
    val membershipDiscount: Double?,
)
