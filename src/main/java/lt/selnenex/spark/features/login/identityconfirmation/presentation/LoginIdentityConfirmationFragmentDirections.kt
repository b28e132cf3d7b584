/*
 * Factory for the navigation action from identity confirmation to SMS code verification, wrapping
 * expiresIn and token in the action class below.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

import androidx.navigation.NavDirections

class LoginIdentityConfirmationFragmentDirections private constructor() {
    companion object {
        fun actionLoginIdentityConfirmationFragmentToLoginSmsCodeVerificationFragment(
            expiresIn: Long,
            token: String
        ): NavDirections = LoginIdentityConfirmationToSmsCodeVerificationAction(expiresIn, token)
    }
}
