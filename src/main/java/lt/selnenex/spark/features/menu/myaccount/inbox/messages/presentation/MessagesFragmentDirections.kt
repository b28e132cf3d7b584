/*
 * Builds, from a message id and title, the navigation action that opens the message view.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation

import androidx.navigation.NavDirections

class MessagesFragmentDirections private constructor() {
  companion object {
    fun actionMessagesFragmentToMessageViewFragment(messageId: String, title: String):
        NavDirections = ActionToMessageView(messageId, title)
  }
}
