/*
 * Standard and membership distance rates, with optional daily or per-minute free kilometers.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRateDistanceResponse(
    val standard: Double,
    val membership: Double,
    val freeKilometersPerDay: Int?,
    val freeKilometersPerMinute: Int?
)
