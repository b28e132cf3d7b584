package uistate

import util.formatDecimals

/**
 * The environmental impact screen: title (the CO2 saved, worded) and subtitle (the trees saved),
 * with the numbers they were made from.
 */
data class EnvironmentalImpactUiState(
    val title: String = "",
    val subtitle: String = "",
    val co2KgSaved: Double = 0.0,
    val treesSaved: Long = 0,
) {
    val co2KgSavedText: String get() = co2KgSaved.formatDecimals(2)
    val treesSavedText: String get() = treesSaved.toString()

    // The share action shows once the impact has loaded (the title is worded from it).
    val isActionVisible: Boolean get() = title.isNotEmpty()
}
