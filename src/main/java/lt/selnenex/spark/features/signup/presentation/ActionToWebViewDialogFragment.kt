/*
 * Describes opening the web view dialog from the sign-up form with a title and an optional url.
 * Both go into the Bundle as strings, and putString keeps a null url as a null entry under "url".
 */
package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class ActionToWebViewDialogFragment(
  private val title: String,
  private val url: String?,
) : NavDirections {
  public override val actionId: Int = R.id.action_signUpFormFragment_to_webViewDialogFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("url", this.url)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionToWebViewDialogFragment) return false
    if (title != other.title) return false
    if (url != other.url) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = title.hashCode()
    // A null url adds 0, so an empty title with no url hashes to 0.
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "ActionSignUpFormFragmentToWebViewDialogFragment(title=$title, url=$url)"
}
