/*
 * Carries a title, an optional url and two flags to the web view destination, building a new
 * Bundle on each read of arguments.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.main.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionMyTripsFragmentToWebViewFragment(
    val title: String,
    val url: String?,
    val isClosable: Boolean,
    val showMenuIcon: Boolean,
) : NavDirections {
    override val actionId = R.id.action_myTripsFragment_to_webViewFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            // A null url is still written, so the key is present with a null value.
            result.putString("url", this.url)
            result.putBoolean("isClosable", this.isClosable)
            // This key is snake_case while the others match their property names, so the reading
            // side must use "show_menu_icon".
            result.putBoolean("show_menu_icon", this.showMenuIcon)
            return result
        }
}
