/*
 * Immutable snapshot of the car list screen; the flags below are recomputed from displayMode and
 * cars on every copy.
 */
package app.torlaro

import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.DisplayMode

data class HostingMyCarsViewState(
    val isLoading: Boolean = true,
    val displayMode: DisplayMode = DisplayMode.List,
    val action: TorroNoEvent? = null,
    val dialog: DeleteDialogState? = null,
    val cars: List<HostingCarItem> = emptyList()
) {
    private val hasSelectableCars = cars.any { it.canBeRemoved }
    /**
     * True only in List mode with at least one removable car.
     */
    val selectionEnabled = displayMode == DisplayMode.List && hasSelectableCars
    val listMode = displayMode == DisplayMode.List
    val manageMode = displayMode == DisplayMode.Manage
}
