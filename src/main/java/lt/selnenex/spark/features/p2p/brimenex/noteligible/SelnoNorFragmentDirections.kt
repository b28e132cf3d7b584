/*
 * Exposes factory functions for this destination's two outgoing navigation actions. Each one wraps
 * only an action id with no arguments, and the private constructor leaves the companion as the
 * only entry point.
 */
package lt.selnenex.spark.features.p2p.brimenex.noteligible

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class SelnoNorFragmentDirections private constructor() {
    companion object {
        fun actionSelnoNorFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_selnoNorFragment_to_mainFragment)

        fun actionSelnoNorFragmentToBecomeIxreBexFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_selnoNorFragment_to_becomeIxreBexFragment)
    }
}
