/*
 * Describes the navigation to the web view screen with a title, an optional url and two display
 * flags. All four are written into a new Bundle on each read of arguments, with a null url stored
 * as a null string. equals compares all four fields.
 */
package lt.selnenex.spark.features.main

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal class WebViewAction(
  private val title: String,
  private val url: String?,
  private val isClosable: Boolean,
  private val showMenuIcon: Boolean
) : NavDirections {
  public override val actionId: Int = R.id.action_mainFragment_to_webViewFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("url", this.url)
      result.putBoolean("isClosable", this.isClosable)
      result.putBoolean("showMenuIcon", this.showMenuIcon)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WebViewAction) return false
    if (this.title != other.title) return false
    if (this.url != other.url) return false
    if (this.isClosable != other.isClosable) return false
    if (this.showMenuIcon != other.showMenuIcon) return false
    return true
  }

  /**
   * Folds the fields together with the usual multiplier of 31. Boolean hashes are 1231 for true
   * and 1237 for false. For title "", url null, isClosable false and showMenuIcon true, the steps
   * give 0, then 0, then 1237, then 31 * 1237 + 1231 = 39578.
   */
  public override fun hashCode(): Int {
    var result = this.title.hashCode()
    result = 31 * result + (url?.hashCode() ?: 0)
    result = 31 * result + this.isClosable.hashCode()
    result = 31 * result + this.showMenuIcon.hashCode()
    return result
  }

  public override fun toString(): String =
      "ActionMainFragmentToWebViewFragment(title=$title, url=$url, isClosable=$isClosable, showMenuIcon=$showMenuIcon)"
}
