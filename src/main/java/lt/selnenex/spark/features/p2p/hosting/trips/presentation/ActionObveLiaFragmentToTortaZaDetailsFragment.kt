/*
 * Navigation action that carries one TortaZa to the details screen. It is packed into the argument
 * bundle under the key "tortaZa".
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

internal data class ActionObveLiaFragmentToTortaZaDetailsFragment(
    val tortaZa: TortaZa
) : NavDirections {
    override val actionId: Int = R.id.actionObveLiaFragmentToTortaZaDetailsFragment

    /**
     * The bundle is rebuilt on every read.
     */
    override val arguments: Bundle
        get() = bundleOf("tortaZa" to tortaZa)
}
