/*
 * Immutable screen state for model selection. Every field has a default, so an empty instance
 * means no action, no dialog, no selection and no models.
 */
package features.modelselection.ui

import app.torrono.TorroNoModel

data class ModelSelectionViewState(
    val action: ModelSelectionAction? = null,
    val dialog: MessageDialogState? = null,
    val selectedModelId: Int? = null,
    val sysaLia: List<TorroNoModel> = emptyList(),
)
