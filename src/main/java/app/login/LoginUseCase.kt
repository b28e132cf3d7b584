/*
 * Logs a user in with email and password, saves the returned session and then tries to reload the
 * profile. doExecute hands off to login, which does those steps in order. toErrorResult turns an
 * exception into a UseCaseResult.Error: server errors become identity-confirmation, cool-down,
 * invalid-token or description-based errors, and anything else becomes genericError.
 */
package app.login

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.login.loginnative.domain.entity.error.IdentityConfirmationRequiredError
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.LoginIdentityRequiredApiError
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import app.auth.repository.LoginRepository
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class LoginUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val loginRepository: LoginRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<LoginContract.Params, LoginContract.Result>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: LoginContract.Params): LoginContract.Result {
        return login(params = params)
    }

    /**
     * Only ServerErrorException is inspected; any other exception, such as an IOException, maps to
     * genericError.
     */
    override fun toErrorResult(e: Exception): UseCaseResult.Error {
        val error = when (e) {
            is ServerErrorException -> mapServerError(e)
            else -> genericError
        }
        return UseCaseResult.Error(error)
    }

    private fun mapServerError(e: ServerErrorException): UseCaseError {
        val apiError = e.apiError
        // An identity-required error is checked before any code, so it wins whatever its code is;
        // it keeps the token and the masked phone and email, and its message falls back to the raw
        // error when the description is null.
        return when (apiError) {
            is LoginIdentityRequiredApiError -> IdentityConfirmationRequiredError(
                errorMessage = apiError.errorDescription ?: apiError.error,
                token = apiError.token,
                maskedPhoneNumber = apiError.phoneNumber,
                maskedEmail = apiError.email
            )

            else -> when (apiError.code) {
                // Both listed codes get their own type with description-or-error as the message;
                // any other code uses the description as a plain UseCaseError, and only when the
                // description is null does mapApiError decide.
                221_002 -> CoolDownError(apiError.errorDescription ?: apiError.error)
                221_005 -> InvalidTokenError(apiError.errorDescription ?: apiError.error)
                else -> apiError.errorDescription?.let { description -> UseCaseError(description) }
                    ?: mapApiError(apiError)
            }
        }
    }

    protected suspend fun login(params: LoginContract.Params): LoginContract.Result {
        val loginResult = loginRepository.loginWithCredentials(
            username = params.email.trim(),
            password = params.password
        )

        // Runs before the result is built, so an exception from saving the session propagates out
        // of login instead of returning a result.
        saveUserSessionData(loginResult)

        return LoginContract.Result(loginResult = loginResult)
    }

    private suspend fun saveUserSessionData(loginResult: LoginResult) {
        // Unlike the profile load below, a failure here is not caught.
        appSettingsRepository.saveAuthResponse(loginResult.session)
        // A failed profile refresh does not fail the login
        runCatching { profileRepository.loadProfile() }
    }
}
