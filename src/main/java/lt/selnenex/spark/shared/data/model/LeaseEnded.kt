/*
 * Holds the summary of a finished lease: times, earned points, the fee and discount amounts, the
 * car and its route locations, plus a display string for the total.
 */
package lt.selnenex.spark.shared.data.model

import lt.selnenex.spark.shared.data.api.model.SparkLocation
import app.util.formatWholeNumber

data class LeaseEnded(
    val id: String,
    val reservationFrom: Long,
    val leaseFrom: Long,
    val to: Long,
    val loyaltyPointsEarned: Int,
    val gramsOfCo2Saved: String?,
    val total: Double,
    val car: Car,
    val tripLocations: List<SparkLocation>,
    val invoiceUrl: String,
    val promptDiscountCheck: Boolean,
    val discount: Double,
    val distance: Int,
    val reservationFee: Double,
    val extraFeeZone: Double,
    val intercityFee: Double,
    val membershipDiscount: Double
) {
    /**
     * When the car model has no rate, the symbol falls back to empty, so the string still ends
     * with a trailing space.
     */
    val totalFormatted: String
        get() = total.formatWholeNumber() + " ${car.model.rate?.currencySymbol ?: ""}"
}
