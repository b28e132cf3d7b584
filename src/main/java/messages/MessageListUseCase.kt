/*
 * Deletes the messages whose ids it is given through the message center manager and returns
 * nothing.
 */
package messages

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MessageCenterManager
import usecase2.SuspendUseCase

class MessageListUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val messageCenter: MessageCenterManager
) : SuspendUseCase<List<MessageId>, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * The id list is passed to deleteMessages as it is.
     */
    override suspend fun doExecute(input: List<MessageId>) {
        messageCenter.deleteMessages(input)
    }
}
