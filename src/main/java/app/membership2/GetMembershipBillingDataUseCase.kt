/*
 * Fetches membership billing data through the repository for an Int parameter and returns the
 * result as it comes.
 */
package app.membership2

import app.membership3.MembershipBillingData
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetMembershipBillingDataUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
) : SuspendUseCase<Int, MembershipBillingData>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    /**
     * The Int goes to getBillings unchecked, so the repository decides what it means and which
     * values it accepts.
     */
    override suspend fun doExecute(params: Int) = membershipRepository.getBillings(params)
}
