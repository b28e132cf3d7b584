/*
 * Holds the email and password input for a login, plus the result type that wraps its outcome.
 */
package app.login

sealed class LoginContract {
    data class Params(
        val email: String,
        val password: String
    ) : LoginContract()
    data class Result(val loginResult: LoginResult)
}
