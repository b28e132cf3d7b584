/*
 * Provides the two actions out of the sign-up options screen. Country selection takes
 * SignupArgsData, which defaults to null. Login carries no arguments and so needs only its action
 * id.
 */
package lt.selnenex.spark.features.signup.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.model.SignupArgsData

public class SignUpFragmentDirections private constructor() {
  public companion object {
    public fun actionSignupFragmentToSelectCountryFragment(signupArgsData: SignupArgsData? = null):
        NavDirections = ActionToSelectCountryFragment(signupArgsData)

    public fun actionSignupFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signupFragment_to_loginFragment)
  }
}
