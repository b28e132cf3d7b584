/*
 * Streams MembershipInfo by combining the repository's plan list with the user's profile. After
 * both flows have emitted once, a new value follows whenever either one changes. Each value is
 * wrapped as a success, and a null profile still yields a value, with currentPlan null, rather
 * than being skipped.
 */
package app.membership2

import kotlinx.coroutines.CoroutineDispatcher
import app.util.orFalse
import kotlinx.coroutines.flow.combine
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.FlowUseCase
import usecase2.UseCaseResult
import app.util.ResourceProvider

class ObserveMembershipInfo(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
    private val profileRepository: ProfileRepository,
) : FlowUseCase<Unit, MembershipInfo>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    override fun createFlow(params: Unit) = membershipRepository.plansFlow
        .combine(profileRepository.profileFlow) { plans, profile ->
            UseCaseResult.Success(
                MembershipInfo(
                    plans = plans,
                    currentPlan = profile?.userMembershipPlan,
                    hasBillingHistory = profile?.hadMembership.orFalse(),
                    hasA1Membership = profile?.userMembershipPlan?.hasA1.orFalse()
                )
            )
        }
}
