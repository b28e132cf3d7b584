/*
 * Provides NavDirections factories for the two actions that leave this fragment, one to the native
 * login screen and one to the main screen. Each returns an ActionOnlyNavDirections that carries
 * only the action id and no arguments. The private constructor means the class is used only
 * through its companion.
 */
package lt.selnenex.spark.features.login.smscodeverification.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class LoginSmsCodeVerificationFragmentDirections private constructor() {
    companion object {
        /**
         * @return A generated @link NavDirections
         */
        fun actionLoginSmsCodeVerificationFragmentToLoginNativeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginSmsCodeVerificationFragment_to_loginNativeFragment)

        /**
         * @return A generated @link NavDirections
         */
        fun actionLoginSmsCodeVerificationFragmentToMainFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginSmsCodeVerificationFragment_to_mainFragment)
    }
}
