/*
 * A closed set of one-off events that the selection screen's view model emits for the fragment to
 * act on.
 */
package lt.selnenex.spark.features.login.loginselection.presentation

internal sealed class LoginSelectionAction {
    data object NavigateBack : LoginSelectionAction()
    data object NavigateForward : LoginSelectionAction()
    data object NavigateToLoginNative : LoginSelectionAction()
    data object NavigateToSignup : LoginSelectionAction()
    data object OpenExternal : LoginSelectionAction()
}
