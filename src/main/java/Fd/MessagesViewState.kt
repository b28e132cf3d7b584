/*
 * Holds the messages screen state, which starts loading, empty and in View mode.
 */
package Fd

import lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation.DisplayMode

data class MessagesViewState(
    val isLoading: Boolean = true,
    val event: MessagesEvent? = null,
    val dialog: DialogState? = null,
    val messages: List<InboxMessageItem> = emptyList(),
    val displayMode: DisplayMode = DisplayMode.View,
) {
    /**
     * Computed per instance, so each copy() recomputes it.
     */
    val isDeleteMode: Boolean = (displayMode == DisplayMode.Delete)
}
