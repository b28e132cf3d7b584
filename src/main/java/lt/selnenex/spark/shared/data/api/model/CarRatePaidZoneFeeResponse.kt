/*
 * Holds a min and max Double pair; this type does not enforce their order.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRatePaidZoneFeeResponse(
    val min: Double,
    val max: Double,
)
