/*
 * Immutable state for a login or signup form; derived flags are recomputed on each read, and
 * isLoginTab, isLoginScreen and isLoginMode all mirror isLoginState.
 */
package login2

data class LoginNativeViewState(
    val inProgress: Boolean = false,
    val password: String = "",
    val email: String = "",
    val isLoginState: Boolean = true
) {
    val hasCredentials get() = password.isNotEmpty() && email.isNotEmpty()

    val hasEmail get() = email.isNotEmpty()

    val isSignupState get() = !isLoginState

    val isLoginTab get() = isLoginState
    val isLoginScreen: Boolean get() = isLoginState
    val isLoginMode: Boolean get() = isLoginState
}
