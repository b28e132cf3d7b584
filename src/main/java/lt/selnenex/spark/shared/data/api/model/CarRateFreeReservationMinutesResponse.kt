/*
 * Pairs free reservation minute counts for standard and membership pricing.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRateFreeReservationMinutesResponse(
    val standard: Int,
    val membership: Int,
)
