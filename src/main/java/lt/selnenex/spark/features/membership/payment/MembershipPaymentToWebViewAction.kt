/*
 * Packs a title and an optional URL into a NavDirections action, handing them to navigation as a
 * Bundle under the keys "title" and "url"; equality and hashing go by those two values.
 */
package lt.selnenex.spark.features.membership.payment

import lt.selnenex.spark.R
import android.os.Bundle
import androidx.navigation.NavDirections

internal class MembershipPaymentToWebViewAction(
  val title: String,
  val url: String?
) : NavDirections {
  override val actionId: Int = R.id.action_membershipPaymentBottomSheetFragment_to_webViewDialogFragment

  /**
   * Builds a new Bundle on every read; a null url is stored as a null string rather than left out.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("title", title)
      result.putString("url", url)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is MembershipPaymentToWebViewAction) return false

    if (title != other.title) return false
    if (url != other.url) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ActionMembershipPaymentBottomSheetFragmentToWebViewDialogFragment(title=$title, url=$url)"
  }
}
