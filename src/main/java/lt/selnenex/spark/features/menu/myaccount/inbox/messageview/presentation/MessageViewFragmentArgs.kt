/*
 * Moves the message view's id and title between a typed object and navigation storage. `toBundle`
 * writes both strings, and `fromSavedStateHandle` reads them back with the same keys.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Keys "messageId" and "title", as MessagesFragmentDirections puts them.
 */
data class MessageViewFragmentArgs(
    val id: String,
    val title: String
) : NavArgs {

    fun toBundle() = Bundle().apply {
        putString("messageId", id)
        putString("title", title)
    }

    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MessageViewFragmentArgs {
            val id = savedStateHandle.get<String>("messageId")
                ?: throw IllegalArgumentException("Required argument \"messageId\" is missing")
            // Only the id is required. A missing title becomes an empty string instead of
            // throwing.
            return MessageViewFragmentArgs(id, savedStateHandle.get<String>("title") ?: "")
        }
    }
}
