/*
 * Offers NavDirections factories for the two actions leaving the personal info form. The one to
 * the timeline takes a navigateToMainOnClose flag, and the other takes no arguments.
 */
package lt.selnenex.spark.features.p2p.register.personalinfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class PersonalInfoFormFragmentDirections {
  companion object {
    fun actionPersonalInfoFormFragmentToEvviVoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personalInfoFormFragment_to_evviVoFragment)

    /**
     * Omitting the flag passes true to the timeline direction.
     */
    fun actionPersonalInfoFormFragmentToTimelineFragment(navigateToMainOnClose: Boolean = true):
        NavDirections = ActionPersonalInfoFormFragmentToTimelineFragment(navigateToMainOnClose)
  }
}
