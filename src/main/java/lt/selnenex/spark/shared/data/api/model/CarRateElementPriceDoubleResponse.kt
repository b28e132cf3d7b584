/*
 * Holds one price as a standard and a membership Double value.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRateElementPriceDoubleResponse(
    val standard: Double,
    val membership: Double,
)
