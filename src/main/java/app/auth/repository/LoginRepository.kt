package app.auth.repository

import app.login.LoginResult

/**
 * Logs in against the token endpoint (password, two-step token and code, Google or Facebook
 * token) and sends password reminders.
 */
interface LoginRepository {

    suspend fun loginWithCredentials(username: String, password: String): LoginResult

    suspend fun loginWithToken(token: String, code: String): LoginResult

    suspend fun remindPassword(email: String)

    suspend fun loginWithGoogle(token: String): LoginResult

    suspend fun loginWithFacebook(token: String): LoginResult
}
