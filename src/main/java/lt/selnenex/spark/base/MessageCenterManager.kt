/*
 * Wraps the Message Center inbox: it exposes whether unread messages exist, fetches, opens and
 * deletes messages, and relays requests to show a message. The show-message channel lives in the
 * companion, so any code can post an id through onShowMessageRequested without an instance, and a
 * collector of getShowMessageFlow picks it up. The unread flag is kept current by an inbox
 * listener registered at construction.
 */
package lt.selnenex.spark.base

import com.urbanairship.messagecenter.Inbox
import com.urbanairship.messagecenter.Message
import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import settings2.AppSettingsRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class MessageCenterManager(private val appSettingsRepository: AppSettingsRepository) {

    companion object {
        /**
         * The channel is buffered, so trySend never suspends, and if the buffer is full the id is
         * dropped. receiveAsFlow hands each id to only one collector.
         */
        private val showMessageChannel = Channel<String>(Channel.BUFFERED)
        private val showMessageFlow: Flow<String> = showMessageChannel.receiveAsFlow()

        fun getShowMessageFlow() = showMessageFlow
        fun onShowMessageRequested(messageId: String?) {
            messageId?.let { showMessageChannel.trySend(it) }
        }
    }

    /**
     * Starts false and changes only when the inbox listener fires.
     */
    private val hasUnreadState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val hasUnreadFlow: StateFlow<Boolean> = hasUnreadState.asStateFlow()

    init {
        // Each inbox change recomputes the unread flag from the current unread count.
        MessageCenter.shared().inbox.addListener { refreshUnreadState() }
    }

    private fun refreshUnreadState() {
        hasUnreadState.value = MessageCenter.shared().inbox.unreadCount > 0
    }

    fun deleteMessages(ids: List<String>) {
        MessageCenter.shared().inbox.deleteMessages(ids.toSet())
    }

    private class FetchCallback(private val continuation: Continuation<List<Message>>) : Inbox.FetchMessagesCallback {
        override fun onFinished(success: Boolean) {
            if (success) {
                continuation.resume(MessageCenter.shared().inbox.getMessages())
            } else {
                continuation.resumeWithException(IllegalStateException("Failed to fetch messages"))
            }
        }
    }

    /**
     * A logged-out user gets an empty list without contacting the inbox. Otherwise FetchCallback
     * resumes once, with the loaded messages or an IllegalStateException.
     */
    suspend fun fetchMessages(): List<Message> = suspendCoroutine { continuation ->
        if (!appSettingsRepository.isLoggedIn()) {
            continuation.resume(emptyList())
        } else {
            MessageCenter.shared().inbox.fetchMessages(FetchCallback(continuation))
        }
    }

    fun openMessage(id: String): Message? {
        // An unknown id returns null and marks nothing. A found message is marked read, which can
        // update hasUnreadFlow through the listener.
        return MessageCenter.shared().inbox.getMessage(id)?.also {
            MessageCenter.shared().inbox.markMessagesRead(setOf(it.id))
        }
    }
}
