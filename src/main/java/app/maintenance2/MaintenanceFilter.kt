/*
 * Criteria read by filterCars: required maintenance names, maximum battery level and allowed
 * models, where a null battery level sets no limit.
 */
package app.maintenance2

import lt.selnenex.spark.shared.data.api.model.MaintenanceCarModel

data class MaintenanceFilter(
    val names: List<String>,
    val batteryLevel: Int?,
    val models: List<MaintenanceCarModel>
)
