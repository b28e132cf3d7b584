/*
 * Revenue amount for one car; every field may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarRevenueResponse(
    val modelName: String?,
    val numberPlate :String?,
    val amount :Double?
)
