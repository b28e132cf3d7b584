package viewmodel

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

/**
 * Everything that changes how a car's map marker looks; cars with equal keys share one bitmap.
 */
data class CarInfoKey(
    val batteryPercentage: Int,
    val activated: Boolean,
    val indicator: MaintenanceCar.Indicator,
    val markerColor: Int,
    val textColor: Int,
    val inactive: Boolean,
    val hosted: Boolean,
)
