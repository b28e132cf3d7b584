/*
 * Factory for the navigation targets that leave the login screen; the private constructor leaves
 * the companion functions as the only way to get them.
 */
package lt.selnenex.spark.features.login.loginnative.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R

class LoginNativeFragmentDirections private constructor() {
  companion object {
    fun actionLoginNativeFragmentToLoginIdentityConfirmationFragment(
      token: String,
      maskedPhoneNumber: String,
      maskedEmail: String,
    ): NavDirections =
      ActionLoginNativeFragmentToLoginIdentityConfirmationFragment(token, maskedPhoneNumber,
          maskedEmail)

    /**
     * This target takes no arguments, so only the action id is wrapped.
     */
    fun actionLoginNativeFragmentToMainFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_loginNativeFragment_to_mainFragment)
  }
}
