/*
 * Closed set of one-off commands the login view model sends to its fragment, so the fragment's
 * exhaustive when must handle each subclass.
 */
package lt.selnenex.spark.features.login.loginnative.presentation

import app.items.ListItemModel

sealed class LoginNativeAction {
    object ExitAction: LoginNativeAction()

    object MainNavigationAction : LoginNativeAction()

    data class OpenConfirmIdentityScreen(
        val maskedPhoneNumber: String,
        val maskedEmail: String,
        val token: String
    ): LoginNativeAction()

    data class ShowErrorNotification(val notification: ListItemModel): LoginNativeAction()
}
