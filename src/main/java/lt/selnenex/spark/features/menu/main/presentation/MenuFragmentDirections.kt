/*
 * Collects factory methods that build a NavDirections value for each action leaving the menu
 * fragment. Actions without arguments use ActionOnlyNavDirections, which carries only the action
 * id. The other actions return classes that also carry their parameters, and this file supplies
 * defaults whenever a caller leaves a parameter out.
 */
package lt.selnenex.spark.features.menu.main.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class MenuFragmentDirections private constructor() {
    companion object {
        fun actionMenuFragmentToEgoPointsFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_egoPointsFragment)
        }

        /**
         * If voucherCode is left out it becomes null, and that null still produces a "voucherCode"
         * entry in the bundle.
         */
        fun actionMenuFragmentToCyleZoFragment(voucherCode: String? = null):
                NavDirections  {
            return MenuFragmentCyleZoArgs(voucherCode)
        }

        fun actionMenuFragmentToMyAccountFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_myAccountFragment)
        }

        fun actionMenuFragmentToMyMembershipFragment(planTitle: String? = null): NavDirections  {
            return MenuFragmentMyMembershipArgs(planTitle)
        }

        fun actionMenuFragmentToElvoTorFrgament(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_elvoTorFrgament)
        }

        fun actionMenuFragmentToHelpFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_helpFragment)
        }

        fun actionMenuFragmentToMainFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_mainFragment)
        }

        fun actionMenuFragmentToHostingGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_hostingGraph)
        }

        fun actionMenuFragmentToLoginFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_loginFragment)
        }

        fun actionMenuFragmentToLanguageFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_languageFragment)
        }

        fun actionMenuFragmentToBecomeIxreBexFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_menuFragment_to_becomeIxreBexFragment)
        }

        /**
         * gotMainOnClose defaults to true when omitted, as it does for the SelnoNor action below.
         */
        fun actionMenuFragmentToCheckUpInProgressFragment(gotMainOnClose: Boolean = true):
                NavDirections {
            return ActionToCheckUpInProgressFragment(gotMainOnClose)
        }

        fun actionMenuFragmentToSelnoNorFragment(carId: Int, gotMainOnClose: Boolean = true):
                NavDirections {
            return ActionToSelnoNorFragment(carId, gotMainOnClose)
        }

        /**
         * carId has no default, so every caller must supply it.
         */
        fun actionMenuFragmentToCarEligibleFragment(carId: Int): NavDirections {
            return ActionToCarEligibleFragment(carId)
        }
    }
}
