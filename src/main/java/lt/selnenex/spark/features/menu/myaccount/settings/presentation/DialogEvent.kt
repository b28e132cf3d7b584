/*
 * Sealed set of settings-screen commands. Only MessageDialogState carries data, a message to show;
 * the rest are dialogs or navigation targets without arguments.
 */
package lt.selnenex.spark.features.menu.myaccount.settings.presentation

/** What the settings screen is told to do. */
sealed interface DialogEvent {
    data class MessageDialogState(val message: String) : DialogEvent
    data object ShowInfoDialog : DialogEvent
    data object ShowDeleteDialog : DialogEvent
    data object NavigateToLanguage : DialogEvent
    data object NavigateToNotifications : DialogEvent
    data object NavigateBack : DialogEvent
}
