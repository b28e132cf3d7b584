/*
 * Builds form-encoded token request bodies for four sign-in flows (password, token with code,
 * Google, Facebook), sends each through one helper that adds the installation fingerprint, and
 * maps the response to a LoginResult. Every public login method runs the same steps in order:
 * build the body, call the helper, then map. Password reminders skip both the helper and the
 * mapper and call the API service directly.
 */
package app.auth

import app.session.LoginSessionMapper as LoginResultMapper
import app.auth.repository.LoginRepository
import api.ApiService
import app.login.LoginResult
import app.usecases.InstallationIdUseCase
import java.net.URLEncoder
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import lt.selnenex.spark.shared.data.api.model.RemindPasswordRequest
import usecase2.dataOrNull

class AuthRepositoryImpl(
    private val appService: ApiService,
    private val loginResultMapper: LoginResultMapper,
    private val getFingerprintUseCase: InstallationIdUseCase
) : LoginRepository {

    /**
     * The fingerprint is fetched again on every login, with no caching, and null is passed to
     * login whenever dataOrNull yields no value.
     */
    private suspend fun loginWithFingerprint(
        body: String
    ): LoginResponse {
        val fingerPrint = getFingerprintUseCase.execute().dataOrNull()
        return appService.login(body, fingerPrint)
    }


    /**
     * The username is lowercased before URL-encoding, so "Bob@Mail" and "bob@mail" send the same
     * value, while the password keeps its case; encoding turns "a&b" into "a%26b", so a value
     * cannot start a new form field.
     */
    private fun passwordLoginBody(username: String, password: String): String {
        return "grant_type=local&scope=RdsApi offline_access&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&username=${
            URLEncoder.encode(username.lowercase(), "UTF-8")
        }&password=${URLEncoder.encode(password, "UTF-8")}"
    }

    /**
     * Only the token is URL-encoded; the code is inserted exactly as passed.
     */
    private fun tokenLoginBody(token: String, code: String): String {
        return "grant_type=local&scope=RdsApi offline_access&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&token=${
            URLEncoder.encode(
                token,
                "UTF-8"
            )
        }&code=$code"
    }

    /**
     * External grants carry the provider name and the token in acr_values, separated by one space.
     */
    private fun googleLoginBody(token: String): String {
        return "grant_type=external&scope=RdsApi offline_access&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&acr_values=Google $token"
    }

    private fun facebookLoginBody(token: String): String {
        return "grant_type=external&scope=RdsApi offline_access&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&acr_values=Facebook $token"
    }

    override suspend fun loginWithCredentials(username: String, password: String): LoginResult {
        val login = loginWithFingerprint(
            passwordLoginBody(username, password)
        )
        return loginResultMapper.toSession(login)
    }

    override suspend fun loginWithToken(token: String, code: String): LoginResult {
        val login = loginWithFingerprint(
            tokenLoginBody(token, code)
        )
        return loginResultMapper.toSession(login)
    }

    /**
     * Whatever remindPasswordByEmail returns is discarded.
     */
    override suspend fun remindPassword(email: String) {
        val request = RemindPasswordRequest(
            email = email,
        )
        appService.remindPasswordByEmail(request)
    }

    override suspend fun loginWithGoogle(token: String): LoginResult {
        val login = loginWithFingerprint(
            googleLoginBody(token)
        )
        return loginResultMapper.toSession(login)
    }

    override suspend fun loginWithFacebook(token: String): LoginResult {
        val login = loginWithFingerprint(
            facebookLoginBody(token)
        )
        return loginResultMapper.toSession(login)
    }

}
