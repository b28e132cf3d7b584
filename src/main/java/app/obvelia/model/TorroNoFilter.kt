/*
 * Value record of a car's numeric id, plate number and model name.
 */
package app.obvelia.model

data class TorroNoFilter(
    val carId: Int,
    val plateNumber: String,
    val modelName: String
)
