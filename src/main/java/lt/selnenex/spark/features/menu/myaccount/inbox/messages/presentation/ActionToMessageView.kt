/*
 * Packs a message id and title into a navigation action toward the message view, exposing them as
 * a Bundle under the keys "messageId" and "title" and comparing instances by both values.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messages.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class ActionToMessageView(
  private val messageId: String,
  private val title: String,
) : NavDirections {
  override val actionId: Int = R.id.action_messagesFragment_to_messageViewFragment

  override val arguments: Bundle
    get() {
      // A fresh Bundle is built on every read, so changes a caller makes to it never reach this
      // object.
      val result = Bundle()
      result.putString("messageId", this.messageId)
      result.putString("title", this.title)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionToMessageView) return false
    if (messageId != other.messageId) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    var result = messageId.hashCode()
    result = 31 * result + title.hashCode()
    return result
  }

  override fun toString(): String =
      "ActionMessagesFragmentToMessageViewFragment(messageId=$messageId, title=$title)"
}
