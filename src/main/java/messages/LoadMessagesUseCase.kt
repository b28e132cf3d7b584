/*
 * Loads message-center messages and turns each one into a MessageModel with a readable date label.
 * The base NoArgSuspendUseCase receives the dispatcher, analytics and resources, and its
 * implementation calls doExecute.
 */
package messages

import kotlinx.coroutines.CoroutineDispatcher
import android.text.format.DateUtils
import app.util.DateFormats
import app.util.ResourceProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MessageCenterManager
import usecase2.NoArgSuspendUseCase

class LoadMessagesUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    private val resources: ResourceProvider,
    private val messageCenter: MessageCenterManager
) : NoArgSuspendUseCase<List<MessageModel>>(dispatcher, analytics, resources) {

    /**
     * The result keeps the order returned by fetchMessages, one model per message.
     */
    override suspend fun doExecute(): List<MessageModel> = messageCenter
        .fetchMessages()
        .map { message ->

            val date = when {
                // For example, a message sent yesterday at 23:00 plus one day falls today at
                // 23:00, so it is labelled as yesterday. Older messages use messageDate.
                DateUtils.isToday(message.sentDate.time) -> resources.getString(R.string.messageCenter_message_timeToday)
                // Shifting by one day turns "yesterday" into "today"
                DateUtils.isToday(message.sentDate.time + DateUtils.DAY_IN_MILLIS) -> resources.getString(R.string.messageCenter_message_timeYesterday)
                else -> DateFormats.messageDate.format(message.sentDate)
            }
            // The message title becomes the model's text, and the read flag is copied unchanged.
            MessageModel(
                id = message.messageId,
                text = message.title,
                date = date,
                isRead = message.isRead
            )
        }
}
