/*
 * Asks the message center to open a message and, if it yields one, navigates to the message view
 * screen with the id and the returned title.
 */
package lt.selnenex.spark.base

import app.util.tryNavigateController
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation.MessageViewFragmentArgs

internal suspend fun MainActivity.openMessage(messageId: String) {
    // A null result ends here without navigating.
    messageCenterManager.openMessage(messageId)?.let { viewMessage ->
        val args = MessageViewFragmentArgs(
            id = messageId,
            title = viewMessage.title
        ).toBundle()
        mainNavController.tryNavigateController(
            R.id.messageViewFragment,
            args
        )
    }
}
