/*
 * Supplies the typed navigation action from the timeline fragment to the main fragment. The action
 * carries no arguments.
 */
package lt.selnenex.spark.features.p2p.register.timeline

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class TimelineFragmentDirections private constructor() {

    companion object {
        fun actionTimelineFragmentToMainFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_timelineFragment_to_mainFragment)
        }
    }
}
