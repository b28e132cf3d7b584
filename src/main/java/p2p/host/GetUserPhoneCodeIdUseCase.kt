/*
 * Derives a phone dialing code and its paired numeric code id from the agreement country of the
 * profile. It reads the profile flow's current value instead of waiting for a new emission, so an
 * unloaded profile simply takes the default.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.AgreementCountry
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetUserPhoneCodeIdUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<GetUserPhoneCodeIdUseCaseResult>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {
    override suspend fun doExecute(): GetUserPhoneCodeIdUseCaseResult {
        // A null profile or agreement country falls back to Lithuania, which yields code "370" and
        // id 129.
        val agreementCountry = profileRepository.profileFlow.value?.agreementCountry
            ?: AgreementCountry.Lithuania

        val phoneCode = when (agreementCountry) {
            AgreementCountry.Lithuania -> "370"
            AgreementCountry.Romania -> "40"
            AgreementCountry.Bulgaria -> "359"
        }

        // Both when expressions are exhaustive over AgreementCountry, so a new country fails
        // compilation until it has a branch in each.
        val phoneCodeId = when (agreementCountry) {
            AgreementCountry.Lithuania -> 129L
            AgreementCountry.Romania -> 184L
            AgreementCountry.Bulgaria -> 36L
        }

        return GetUserPhoneCodeIdUseCaseResult(
            phoneCodeId = phoneCodeId,
            phoneCode = phoneCode
        )
    }
}
