/*
 * Holds a car model's id, title, photo URL and an exclusive flag that defaults to false.
 */
package lt.selnenex.spark.shared.data.api.model

data class MaintenanceCarModel
    constructor(
        val id: Long,
        val title: String,
        val photoUrl: String,
        val exclusive: Boolean = false,
    )
