/*
 * Carries the car's id, plate, model and CarSource for navigating to damage reporting.
 */
package brivirio.ui

import lt.selnenex.spark.features.ixlato.CarSource

data class NavigateToReportDamageScreen(
    val carId: Long,
    val plateNumber: String,
    val modelTitle: String,
    val carSource: CarSource
) : BriviRioAction
