/*
 * Builds argument-free navigation directions for the two actions that leave the selection screen.
 * The private constructor leaves the companion functions as the only entry point.
 */
package lt.selnenex.spark.features.login.loginselection.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class LoginSelectionFragmentDirections private constructor() {

    companion object {

        fun actionLoginSelectionFragmentToLoginNativeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginSelectionFragment_to_loginNativeFragment)

        fun actionLoginSelectionFragmentToSignupFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_loginSelectionFragment_to_signupFragment)
    }
}
