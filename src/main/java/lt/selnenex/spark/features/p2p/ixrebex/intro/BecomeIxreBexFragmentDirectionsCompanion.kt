/*
 * Wraps the four action ids used from the become-host intro screen in argument-free NavDirections
 * objects; the private constructor leaves the companion factories as the only entry point.
 */
package lt.selnenex.spark.features.p2p.ixrebex.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

// Navigation actions leading away from the become-host intro screen.
public class BecomeIxreBexFragmentDirections private constructor() {
  public companion object {
    /**
     * Each factory returns a fresh ActionOnlyNavDirections with no arguments; its id matches the
     * one BecomeIxreBexFragment passes straight to tryNavigateFragment.
     */
    public fun actionBecomeIxreBexFragmentToHowItWorksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.how_it_works_action)

    public fun actionBecomeIxreBexFragmentToSysaLiaFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.eligible_cars_action)

    public fun actionBecomeIxreBexFragmentToNecessaryDocumentsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.necessary_documents_action)

    public fun actionBecomeIxreBexFragmentToCarDetailsIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.car_details_action)
  }
}
