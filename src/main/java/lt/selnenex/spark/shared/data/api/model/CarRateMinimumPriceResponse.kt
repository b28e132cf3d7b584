/*
 * Holds a minute count alongside standard and membership prices, all non-null.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRateMinimumPriceResponse(
    val minutes: Int,
    val standard: Double,
    val membership: Double,
)
