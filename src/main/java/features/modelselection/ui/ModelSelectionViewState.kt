package features.modelselection.ui

/**
 * All fields default, so an empty state means nothing selected and no cars.
 */
data class ModelSelectionViewState(
    val action: CarModelMapper? = null,
    val dialog: ActionButton? = null,
    val selectedModelId: Int? = null,
    val sysaLia: List<Any> = emptyList(),
)
