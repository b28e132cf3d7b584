/*
 * Reads the stored verification code from the profile repository and returns it as a non-null
 * string through the no-argument suspend use case base.
 */
package signup.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetPendingReferralCodeUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<String>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): String {
        val verificationCode = profileRepository.getVerificationCode()
        // A missing code becomes an empty string, so callers never receive null.
        return verificationCode ?: ""
    }
}
