package features.modelselection.ui

/** What the model pick ends with: the chosen model's id, or nothing. */
sealed interface ModelSelectionAction {
    object Clear : ModelSelectionAction

    data class Confirm(val modelId: Int) : ModelSelectionAction
}

data class MessageDialogState(val message: String)
