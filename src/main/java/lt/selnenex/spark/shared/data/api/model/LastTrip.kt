/*
 * Summarises a trip: amounts, loyalty points, car details, lease times and CO2 saved.
 */
package lt.selnenex.spark.shared.data.api.model

/**
 * Only leaseTo is mutable, and changing it alters equals and hashCode results.
 */
data class LastTrip(
    val orderId: String,
    val totalAmount: Double,
    val totalDiscount: Double,
    val finalAmount: Double,
    val tripLoyaltyPoints: Int,
    val serviceLoyaltyPoints: Int,
    val processingPayment: Boolean,
    val currencySymbol: String,
    val carModel: String,
    val carNumberPlate: String,
    val leaseFrom: Long,
    var leaseTo: Long,
    val gramsOfCo2Saved: Int
)
