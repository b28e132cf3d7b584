/*
 * Builds argument-free NavDirections for the two actions out of the SysaLia fragment, toward
 * car-details-intro and how-it-works.
 */
package lt.selnenex.spark.features.p2p.ixrebex.sysalia

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class SysaLiaFragmentDirections private constructor() {
  companion object {
    fun actionSysaLiaFragmentToCarDetailsIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionSysaLiaFragmentToCarDetailsIntroFragment)

    /**
     * Like the factory above, this carries only an action id, here the one leading to the
     * how-it-works fragment.
     */
    fun actionSysaLiaFragmentToHowItWorksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionSysaLiaFragmentToHowItWorksFragment)
  }
}
