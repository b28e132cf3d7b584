package app.login

import lt.selnenex.spark.shared.data.api.model.LoginResponse

/**
 * A successful login: the session (tokens) the server gave.
 */
class LoginResult(val session: LoginResponse)
