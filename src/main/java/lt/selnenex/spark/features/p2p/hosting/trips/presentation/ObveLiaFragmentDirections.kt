/*
 * Builds the two navigation actions that leave the list screen. One carries the selected TortaZa
 * to the details screen, and the other has no arguments and leads to the filter screen.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

/**
 * The private constructor means only the companion functions are used.
 */
internal class ObveLiaFragmentDirections private constructor() {

    companion object {

        fun actionObveLiaFragmentToTortaZaDetailsFragment(
            tortaZa: TortaZa
        ): NavDirections = ActionObveLiaFragmentToTortaZaDetailsFragment(tortaZa = tortaZa)

        fun actionObveLiaFragmentToHostFilterFragment(): NavDirections =
            ActionOnlyNavDirections(actionId = R.id.actionObveLiaFragmentToHostFilterFragment)
    }
}
