/*
 * Navigation action from the CyleZo screen to the web view dialog. It carries a title and an
 * optional URL as String arguments, rebuilt on each read of arguments, and equality compares both
 * fields.
 */
package lt.selnenex.spark.features.menu.cylezo.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class ActionToWebViewDialogFragment(
  private val title: String,
  private val url: String?
) : NavDirections {
  override val actionId: Int = R.id.action_cyleZoFragment_to_webViewDialogFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("url", this.url)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as ActionToWebViewDialogFragment

    if (title != other.title) return false
    if (url != other.url) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    // Folds the two field hashes together with the multiplier 31, counting a null url as 0.
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "ActionCyleZoFragmentToWebViewDialogFragment(title=$title, url=$url)"
}
