/*
 * Signs in with a Google token, stores the returned session, tries to refresh the profile, and
 * reports whether the session belongs to a registered user.
 */
package app.registration

import kotlinx.coroutines.CoroutineDispatcher
import app.registration.RegistrationContract.Params
import app.registration.RegistrationContract.Result
import app.auth.repository.LoginRepository
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class CheckRegistrationUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val loginRepository: LoginRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<Params, Result>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: Params): Result {
        // Failures from login or from saving the session are not caught here, so they propagate
        // out of doExecute.
        val result = loginRepository.loginWithGoogle(params.token)
        appSettingsRepository.saveAuthResponse(result.session)
        // A failed profile refresh does not change the outcome
        runCatching {
            profileRepository.loadProfile()
        }
        // The result comes from the session alone, so it is the same whether or not the profile
        // load succeeded.
        return Result(isRegistered = result.session.isRegistered())
    }
}
