/*
 * Builds argument-free NavDirections for the single how-it-works to car-details-intro action id.
 */
package lt.selnenex.spark.features.p2p.ixrebex.howitworks

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

/**
 * The private constructor keeps callers on the companion factory.
 */
class HowItWorksFragmentDirections private constructor() {
  companion object {
    fun actionHowItWorksFragmentToCarDetailsIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionHowItWorksFragmentToCarDetailsIntroFragment)
  }
}
