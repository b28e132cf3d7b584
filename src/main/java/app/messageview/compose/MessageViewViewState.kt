/*
 * Holds the screen's toolbar title, message, pending event and dialog, with empty defaults.
 */
package app.messageview.compose

import com.urbanairship.messagecenter.Message

data class MessageViewViewState(
    val isLoading: Boolean = false,
    val toolbarTitle: String = "",
    val message: Message? = null,
    val event: MessageViewEvent? = null,
    val dialog: MessageViewDialog? = null,
)
