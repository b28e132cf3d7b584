/*
 * Looks up one membership plan by its id and returns the repository's result unchanged.
 */
package app.membership2

import app.membership3.MembershipPlan
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetCurrentPlanById(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
) : SuspendUseCase<Long, MembershipPlan>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    /**
     * The Long parameter is the plan id itself, with no params wrapper around it.
     */
    override suspend fun doExecute(params: Long) = membershipRepository.getPlan(params)
}
