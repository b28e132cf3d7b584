/*
 * Logs a user in with a token and code. doExecute delegates to login, which calls the repository,
 * stores the returned session in app settings, then tries to reload the profile before wrapping
 * the result. Exceptions are mapped by toErrorResult: server errors by their API code, anything
 * else to genericError.
 */
package login

import kotlinx.coroutines.CoroutineDispatcher
import app.auth.repository.LoginRepository
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.model.error.CoolDownError
import lt.selnenex.spark.shared.data.model.error.InvalidTokenError
import lt.selnenex.spark.shared.domain.entities.UseCaseError
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import app.util.ResourceProvider
import usecase2.SuspendUseCase
import usecase2.UseCaseResult

class LoginUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val loginRepository: LoginRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<LoginAction.Params, LoginAction>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: LoginAction.Params): LoginAction {
        return login(params)
    }

    /**
     * Every exception that is not a ServerErrorException becomes the same genericError, so its own
     * message is dropped.
     */
    override fun toErrorResult(e: Exception): UseCaseResult.Error =
        UseCaseResult.Error(if (e is ServerErrorException) toUseCaseError(e) else genericError)

    private fun toUseCaseError(e: ServerErrorException): UseCaseError =
        when (e.apiError.code) {
            // Codes 221002 and 221005 become typed errors carrying the description, or the raw
            // error text when it is null; other codes use the description as a plain UseCaseError,
            // falling back to mapApiError.
            221002 -> CoolDownError(e.apiError.errorDescription ?: e.apiError.error)
            221005 -> InvalidTokenError(e.apiError.errorDescription ?: e.apiError.error)
            else -> e.apiError.errorDescription?.let(::UseCaseError) ?: mapApiError(e.apiError)
        }


    protected suspend fun login(params: LoginAction.Params): LoginAction.Result {
        val result = loginRepository.loginWithToken(params.token, params.code)

        // If loginWithToken throws, this line is never reached and no session is saved.
        appSettingsRepository.saveAuthResponse(result.session)
        // A failed profile refresh does not fail the login.
        runCatching {
            profileRepository.loadProfile()
        }

        return LoginAction.Result(result)
    }
}
