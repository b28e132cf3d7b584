/*
 * Builds the two navigation actions out of the tutorial dialog, to the help screen or the main
 * screen; neither carries arguments, so each is only an action id.
 */
package lt.selnenex.spark.features.tutorial.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class TutorialDialogFragmentDirections private constructor() {
    companion object {
        fun actionTutorialFragmentToHelpFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_helpFragment)

        fun actionTutorialFragmentToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialFragment_to_mainFragment)
    }
}
