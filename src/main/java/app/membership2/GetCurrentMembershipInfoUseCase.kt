/*
 * Builds a CurrentMembershipInfo from three reads: the profile's membership record, the plan that
 * record points to, and the list of available plans.
 */
package app.membership2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetCurrentMembershipInfoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
    private val profileRepository: ProfileRepository
) : NoArgSuspendUseCase<CurrentMembershipInfo>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    override suspend fun doExecute(): CurrentMembershipInfo {
        val profile = profileRepository.getProfileOrFetch()
        // A missing profile and a profile with no membership plan both end in the same
        // IllegalStateException, so callers cannot tell the two cases apart.
        val userMembershipInfo = profile?.userMembershipPlan
            ?: throw IllegalStateException("Failed to get current membership")
        // This lookup needs the id read from the profile, so it must run after the profile step.
        val currentMembershipPlan = membershipRepository.getPlan(userMembershipInfo.id)
        val availableMembershipPlans = membershipRepository.getPlans()

        return CurrentMembershipInfo(
            currentMembershipPlan,
            userMembershipInfo,
            availableMembershipPlans
        )
    }
}
