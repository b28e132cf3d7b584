/*
 * Input and output of LoginUseCase: Params carries token and code, Result wraps the repository's
 * LoginResult.
 */
package login

import app.login.LoginResult

sealed class LoginAction {

    data class Params(
        val token: String,
        val code: String
    ) : LoginAction()

    data class Result(
        val loginResult: LoginResult
    ) : LoginAction()

}
