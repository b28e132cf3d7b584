/*
 * Holds the screen state for choosing a car's availability dates. Only minDateTimestamp and carId
 * must be supplied, and every other field defaults to false, null, empty or Information mode.
 */
package app.carselection

import lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection.ScreenMode

data class CarAvailabilitySelectionViewState(
    val minDateTimestamp: Long,
    val carId: Int,

    val isLoading: Boolean = false,
    val initialDateTimestamp: Long? = null,
    val maxDateTimestamp: Long? = null,
    val initialDate: String = "",
    val newDateTimestamp: Long? = null,
    val plateNumber: String = "",
    val screenMode: ScreenMode = ScreenMode.Information,
    val action: EnterCarVinViewState? = null,
    val dialog: CameraTarget? = null
)
