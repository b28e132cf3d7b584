package Fd

/**
 * One-shot navigation the messages screen acts on once and then consumes.
 */
sealed interface MessagesEvent

data class OpenMessageEvent(
    val messageId: String,
    val messageTitle: String,
) : MessagesEvent

object NavigateBackEvent : MessagesEvent

/**
 * Dialogs the messages screen shows until dismissed.
 */
sealed interface DialogState

data class TextDialogState(val messageError: String) : DialogState
