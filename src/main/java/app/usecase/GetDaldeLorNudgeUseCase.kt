/*
 * Reads the profile's mfaGracePeriod and turns it into a GetDaldeLorNudgeUseCaseResult. The result
 * says whether the nudge screen should open and which nudge, if any, to show.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.daldelor.FinalNudge
import lt.selnenex.spark.features.daldelor.FirstNudge
import lt.selnenex.spark.features.daldelor.DaldeLorNudge
import lt.selnenex.spark.features.daldelor.SecondNudge
import lt.selnenex.spark.shared.data.api.model.Profile
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import java.util.Date

class GetDaldeLorNudgeUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val profileRepository: ProfileRepository,
    private val appSettingsRepository: AppSettingsRepository,
) : NoArgSuspendUseCase<GetDaldeLorNudgeUseCaseResult>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute(): GetDaldeLorNudgeUseCaseResult {
        // checkNotNull throws IllegalStateException when no profile can be got or fetched, so a
        // missing profile makes the use case fail rather than return an empty result.
        val profile = checkNotNull(profileRepository.getProfileOrFetch())

        // This is true only when there is a grace period and isDaldeLorShown returns exactly
        // false. A null from that setting counts as "don't show".
        val showDeactivateNudgeScreenNextOpen = profile.mfaGracePeriod != null
                && appSettingsRepository.isDaldeLorShown() == false

        // Falls back to the current time when mfaGracePeriod or its deadline is null. SecondNudge
        // and FinalNudge both receive this same value.
        val deadline = profile.mfaGracePeriod?.deadlineInMillis ?: Date().time
        // A null grace period, or any status other than the three nudge steps, gives no nudge.
        // FirstNudge is the only nudge that carries no date.
        val nudge: DaldeLorNudge? = when (profile.mfaGracePeriod?.mfaStatus) {
            Profile.MfaGracePeriodStatus.FirstNudge -> FirstNudge
            Profile.MfaGracePeriodStatus.SecondNudge -> SecondNudge(
                endDate = deadline
            )

            Profile.MfaGracePeriodStatus.ThirdNudge -> FinalNudge(
                deadlineInMillis = deadline,
            )

            else -> null
        }

        return GetDaldeLorNudgeUseCaseResult(
            showScreenOnOpen = showDeactivateNudgeScreenNextOpen,
            nudge = nudge
        )
    }
}
