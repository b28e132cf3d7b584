/*
 * Gives ready-made directions for the two actions out of the car eligible screen. Neither carries
 * arguments.
 */
package lt.selnenex.spark.features.p2p.brimenex.eligible

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

public class CarEligibleFragmentDirections private constructor() {
  public companion object {
    public fun actionCarEligibleFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_carEligibleFragment_to_mainFragment)

    public fun actionCarEligibleFragmentToHostRegistrationFlow(): NavDirections =
        ActionOnlyNavDirections(R.id.action_carEligibleFragment_to_hostRegistrationFlow)
  }
}
