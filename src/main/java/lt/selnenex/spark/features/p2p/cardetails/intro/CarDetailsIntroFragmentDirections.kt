/*
 * Builds navigation directions with no arguments for the two actions leaving the intro screen,
 * each wrapping an action id in ActionOnlyNavDirections. The private constructor leaves the
 * companion functions as the way in.
 */
package lt.selnenex.spark.features.p2p.cardetails.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class CarDetailsIntroFragmentDirections private constructor() {
    companion object {

            fun actionCarDetailsIntroFragmentToEnterCarVINFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carDetailsIntroFragment_to_enterCarVINFragment)

            fun actionCarDetailsIntroFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_carDetailsIntroFragment_to_mainFragment)
        }
}
