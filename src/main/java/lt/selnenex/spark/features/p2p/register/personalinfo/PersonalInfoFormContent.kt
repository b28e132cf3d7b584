/*
 * Bridges PersonalInfoFormScreen to fragment navigation by giving it two callbacks: one follows
 * the action to the timeline, and the other navigates up. Unlike the owner screen, it navigates by
 * an action id rather than a destination id with a bundle.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo

import androidx.compose.runtime.Composable
import lt.selnenex.spark.R
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import app.personalinfo.PersonalInfoFormScreen

internal class PersonalInfoFormContent(
    private val fragment: PersonalInfoFormFragment
) {
    /**
     * Navigates with no arguments; the timeline needs none.
     */
    private fun navigateToTimeline(fragment: PersonalInfoFormFragment) {
        fragment.tryNavigateFragment(R.id.action_personalInfoFormFragment_to_timelineFragment)
    }

    private fun navigateBack(fragment: PersonalInfoFormFragment) {
        fragment.tryNavigateUp()
    }

    @Composable
    fun content() {
        PersonalInfoFormScreen(
            navigateToTimelineScreen = { navigateToTimeline(fragment) },
            navigateBack = { navigateBack(fragment) }
        )
    }
}
