/*
 * Builds NavDirections for leaving the company info form. The EvviVo action carries no arguments.
 * The timeline action carries navigateToMainOnClose, which is true unless the caller passes false.
 */
package lt.selnenex.spark.features.p2p.register.companyinfo.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class CompanyInfoFormFragmentDirections {
  companion object {
    fun actionCompanyInfoFormFragmentToEvviVoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_companyInfoFormFragment_to_evviVoFragment)

    fun actionCompanyInfoFormFragmentToTimelineFragment(navigateToMainOnClose: Boolean = true):
        NavDirections = ActionCompanyInfoFormFragmentToTimelineFragment(navigateToMainOnClose)
  }
}
