/*
 * Navigation action from the details screen to the web view, passing a title, a nullable url and
 * two display flags.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionTortaZaDetailsFragmentToWebViewFragment(
    val title: String,
    val url: String?,
    val isClosable: Boolean,
    val showMenuIcon: Boolean
) : NavDirections {
    override val actionId: Int = R.id.actionTortaZaDetailsFragmentToWebViewFragment

    /**
     * A null url is still written to the bundle under the key "url".
     */
    override val arguments: Bundle
        get() = bundleOf(
            "title" to title,
            "url" to url,
            "isClosable" to isClosable,
            "showMenuIcon" to showMenuIcon
        )
}
