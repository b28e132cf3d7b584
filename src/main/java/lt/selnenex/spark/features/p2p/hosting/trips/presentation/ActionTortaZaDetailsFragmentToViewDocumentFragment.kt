/*
 * Navigation action from the details screen to the document viewer, passing url and title as
 * bundle entries keyed by their property names.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

internal data class ActionTortaZaDetailsFragmentToViewDocumentFragment(
    val url: String,
    val title: String
) : NavDirections {
    override val actionId: Int = R.id.actionTortaZaDetailsFragmentToViewDocumentFragment

    override val arguments: Bundle
        get() = bundleOf("url" to url, "title" to title)
}
