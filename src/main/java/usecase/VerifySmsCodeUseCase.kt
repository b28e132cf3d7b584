/*
 * A use case that confirms a phone number with an SMS code and then reloads the user profile.
 */
package usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class VerifySmsCodeUseCase (
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<VerifySmsCodeUseCaseParams, Unit>(
    dispatcher,
    analytics,
    resourceProvider
){
    override suspend fun doExecute(params: VerifySmsCodeUseCaseParams) {
        // If this throws, the exception leaves doExecute, and the profile reload below does not
        // run.
        profileRepository.confirmPhoneNumber(
            smsCode = params.smsCode,
            phoneNumber = params.phoneNumber,
            phoneCodeId = params.phoneCodeId
        )

        // A failed profile refresh is ignored
        runCatching { profileRepository.loadProfile() }
    }

}
