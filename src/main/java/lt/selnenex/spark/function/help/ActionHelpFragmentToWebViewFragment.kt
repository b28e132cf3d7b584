/*
 * Carries the navigation action from the help screen to the web view screen, packing a required
 * title, an optional url and two flags into the argument bundle.
 */
package lt.selnenex.spark.function.help

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionHelpFragmentToWebViewFragment(
  private val title: String,
  private val url: String? = null,
  private val isClosable: Boolean = true,
  private val showMenuIcon: Boolean = true
) : NavDirections {
  override val actionId: Int = R.id.action_helpFragment_to_webViewFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("url", this.url)
      // Both flags default to true when omitted and are always written.
      result.putBoolean("isClosable", this.isClosable)
      result.putBoolean("showMenuIcon", this.showMenuIcon)
      return result
    }
}
