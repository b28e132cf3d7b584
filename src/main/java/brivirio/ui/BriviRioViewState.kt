/*
 * Holds an immutable snapshot of the damage screen, whose defaults describe the loading state
 * before any car data arrives.
 */
package brivirio.ui

import downgrade.DialogState
import ixlato.map.CarMapLayout
import ixlato.map.DamagesMapData
import lt.selnenex.spark.features.ixlato.reported_damages.domain.model.CarDamage
import lt.selnenex.spark.features.ixlato.reported_damages.presentation.DamagesTab

/**
 * With every field defaulted, BriviRioViewState() is the initial loading state. Updates made
 * through copy rerun the constructor, so hasDamages follows the new briviRio list.
 */
data class BriviRioViewState(
    val isLoading: Boolean = true,
    val currentTab: DamagesTab = DamagesTab.Photos,
    val plateNumber: String = "",
    val modelTitle: String = "",
    val damagesMapData: DamagesMapData = DamagesMapData(
        damages = emptyList(),
        mapDrawableRes = CarMapLayout.mapDrawableResId
    ),
    val briviRio: List<CarDamage> = emptyList(),
    val dialog: DialogState? = null,
    val action: BriviRioAction? = null
) {
    /**
     * Computed once when the state is built, which is safe because briviRio is read-only
     * here.
     */
    val hasDamages = briviRio.isNotEmpty()
}
