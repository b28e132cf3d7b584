package app.messageview.compose

/**
 * Events the message view acts on once, then clears.
 */
interface MessageViewEvent

interface NavigationEvent : MessageViewEvent

/**
 * Dialogs the message view shows until dismissed.
 */
sealed interface MessageViewDialog

/**
 * The message could not be found or loaded; text() is the use case's error message.
 */
data class ErrorMessageDialog(val message: String) : MessageViewDialog {
    fun text() = message
}

/**
 * The message page failed to load in the web view.
 */
object DialogEvent : MessageViewDialog
