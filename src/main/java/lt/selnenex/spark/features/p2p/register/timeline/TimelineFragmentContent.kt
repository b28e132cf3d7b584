/*
 * Connects TimelineScreen's two callbacks to navigation on the owning fragment. "Go to main" runs
 * the timeline-to-main action, and "back" navigates up.
 */
package lt.selnenex.spark.features.p2p.register.timeline

import androidx.compose.runtime.Composable
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import lt.selnenex.spark.R
import timelineui.TimelineScreen

internal class TimelineFragmentContent(
    private val fragment: TimelineFragment
) {

    @Composable
    fun Content() {
        TimelineScreen(
            navigateToMain = { fragment.navigateToMain() },
            navigateBack = { fragment.closeScreen() },
        )
    }

    /**
     * Uses the try-prefixed helper with the same action id that TimelineFragmentDirections
     * exposes.
     */
    private fun TimelineFragment.navigateToMain() {
        tryNavigateFragment(R.id.action_timelineFragment_to_mainFragment)
    }

    private fun TimelineFragment.closeScreen() {
        tryNavigateUp()
    }
}
