package app.membership2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class ToggleMembership(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
) : SuspendUseCase<Boolean, Any>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    /**
     * True fetches the plans from the server again; false reads the available plans, cached if
     * loaded. Both branch results are returned as Any.
     */
    override suspend fun doExecute(params: Boolean) = if (params) {
        membershipRepository.fetchPlans()
    } else {
        membershipRepository.getPlans()
    }
}
