package app.login

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.auth.repository.LoginRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class SendLoginCodeUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val loginRepository: LoginRepository
) : SuspendUseCase<SendCodeParams, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * Returns Unit explicitly; success means the repository call completed without throwing.
     */
    override suspend fun doExecute(params: SendCodeParams): Unit {
        sendCode(params = params)
        return Unit
    }

    protected suspend fun sendCode(params: SendCodeParams) {
        // Email is trimmed here too, matching LoginUseCase so stray spaces do not change the
        // address.
        loginRepository.remindPassword(params.email.trim())
    }
}
