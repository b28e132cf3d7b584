/*
 * Runs through SuspendUseCase on the given dispatcher. doExecute logs in, stores the session,
 * tries to reload the profile, and then answers from the session.
 */
package app.registration

import kotlinx.coroutines.CoroutineDispatcher
import app.registration.RegistrationContract.Result
import app.auth.repository.LoginRepository
import login.FacebookLogin
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

/**
 * The Facebook counterpart of CheckRegistrationUseCase: logs in with the Facebook token, saves the
 * session and tells whether the user is registered.
 */
class LoginWithFacebookUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val loginRepository: LoginRepository,
    private val appSettingsRepository: AppSettingsRepository,
    private val profileRepository: ProfileRepository,
) : SuspendUseCase<FacebookLogin.Params, Result>(dispatcher, analytics, resourceProvider) {

    /**
     * If the login or the session save throws, the whole call fails. If only the profile load
     * fails, the result still comes back.
     */
    override suspend fun doExecute(params: FacebookLogin.Params): Result {
        // The session is saved before the profile load is attempted.
        val result = loginRepository.loginWithFacebook(params.token)
        appSettingsRepository.saveAuthResponse(result.session)
        // Any error from loadProfile is caught here and dropped, so a missing profile does not
        // turn a successful login into a failure.
        runCatching {
            profileRepository.loadProfile()
        }
        // Registration status comes from the session returned by login, not from the profile.
        return Result(isRegistered = result.session.isRegistered())
    }
}
