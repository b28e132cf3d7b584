package app.membership2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import settings2.ProfileRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class ClearMembership(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
    private val profileRepository: ProfileRepository,
) : NoArgSuspendUseCase<Unit>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    override suspend fun doExecute() {
        membershipRepository.fetchPlans()
        // Runs only after the plans are fetched again. Unlike ActivateMembershipPlan, a failure here is not
        // caught and reaches the caller.
        profileRepository.loadProfile()
    }
}
