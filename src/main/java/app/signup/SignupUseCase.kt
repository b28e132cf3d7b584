/*
 * Runs signup through the signup repository as a no-argument suspend use case. Its result type is
 * Any?, so whatever signup() returns is passed back untyped.
 */
package app.signup

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import signup.SignupRepository

class SignupUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val signupRepository: SignupRepository,
) : NoArgSuspendUseCase<Any?>(
    dispatcher,
    analytics,
    resourceProvider,
) {
    override suspend fun doExecute() = signupRepository.signup()
}
