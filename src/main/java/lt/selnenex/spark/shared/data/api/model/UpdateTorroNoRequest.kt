/*
 * Request body carrying a model id, plate number and odometer reading.
 */
package lt.selnenex.spark.shared.data.api.model

data class UpdateTorroNoRequest(
    val modelId: Int,
    val plateNumber: String,
    val odometer: Int,
)
