/*
 * One-off effects the view model emits: open SMS code verification with a token and expiry, close
 * the screen, or show an error dialog.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

sealed class LoginIdentityConfirmationEffect {
    data class OpenSmsCodeVerification(
        val token: String,
        val expiresIn: Long
    ) : LoginIdentityConfirmationEffect()

    object Finish : LoginIdentityConfirmationEffect()

    data class ShowErrorDialog(
        val message: String,
        val closeOnDismiss: Boolean
    ) : LoginIdentityConfirmationEffect()
}
