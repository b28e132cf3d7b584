package app.dalsanex

import kotlin.ranges.ClosedFloatingPointRange

/**
 * handleResult treats a distance of 10 as unset, and the 0..0 range holds until data arrives.
 */
data class DalsaNexViewState(
    val isLoading: Boolean = false,
    val action: DalsaNexEffect? = null,
    val selectedDistance: Float = 10f,
    val availableDistanceRange: ClosedFloatingPointRange<Float> = 0f..0f,
    val modelItems: List<CarListItem> = emptyList(),
    val benefits: List<CarBenefitItem> = emptyList(),
)
