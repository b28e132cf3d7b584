package app.signup

import Db.C_2
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import signup.SignupRepository

/**
 * Runs signup through the shared use-case base, which receives the dispatcher, analytics and
 * resource provider.
 */
class SignupUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: C_2,
    private val signupRepository: SignupRepository,
) : NoArgSuspendUseCase(
    dispatcher,
    analytics,
    resourceProvider,
) {
    override suspend fun doExecute() = signupRepository.signup()
}
