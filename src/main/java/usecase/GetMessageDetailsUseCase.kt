/*
 * Opens one Message Center message through MessageCenterManager, as a suspend use case that takes
 * the message id string and returns the Message.
 */
package usecase

import app.util.ResourceProvider
import com.urbanairship.messagecenter.Message
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.MessageCenterManager
import usecase2.SuspendUseCase

/**
 * A null from openMessage becomes an IllegalStateException that names the id, which the
 * SuspendUseCase base class then receives.
 */
class GetMessageDetailsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val messageCenter: MessageCenterManager,
) : SuspendUseCase<String, Message>(dispatcher, analytics, resourceProvider) {

    /**
     * Opening marks the message read; an unknown id fails with the generic error.
     */
    override suspend fun doExecute(params: String): Message =
        messageCenter.openMessage(params) ?: throw IllegalStateException("No message $params")
}
