package lt.selnenex.spark.features.menu.elvotor.presentation

/** What the refer-friends screen is told to do. */
sealed interface DialogEvent {
    data class Share(val text: String) : DialogEvent
    data class ShowError(val message: String) : DialogEvent
    data object NavigateBack : DialogEvent
    data object OpenMenu : DialogEvent
}
