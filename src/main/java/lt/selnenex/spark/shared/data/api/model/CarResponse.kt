/*
 * Immutable data class for one car: location, model summary and battery figures are required,
 * while the last three flags and servicePlusEGoPoints may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class CarResponse(
    val id : Long,
    val plateNumber : String,
    val location: SparkLocation,
    val model: CarModelShortResponse,
    val batteryPercentage :  Int,
    val batteryEstimatedDistance :  Int,
    val servicePlusEGoPoints : Int?,
    val rateId: Long,
    val isCharging : Boolean?,
    val isTorroNo : Boolean?,
    val cleaned : Boolean?
) {
    /**
     * Model summary holding only an id and an optional photoUrl.
     */
    data class CarModelShortResponse(
        val id: Long,
        val photoUrl: String?
    )
}
