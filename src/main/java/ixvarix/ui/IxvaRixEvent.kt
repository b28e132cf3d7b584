package ixvarix.ui

/** Where the photo tips step goes next. */
sealed interface IxvaRixEvent

data class NavigateToPhotosEvent(val carId: Int) : IxvaRixEvent

object NavigateToMainEvent : IxvaRixEvent

object NavigateBackEvent : IxvaRixEvent

/** A dialog of the photo tips step. */
sealed interface MessageDialogState

/** Asks before a new registration is left half done. */
object CloseConfirmDialog : MessageDialogState
