package app.membership2

import dispatching.AppDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import util.ResourceProvider

internal class GetMembershipBillingDataUseCase(
    dispatcher: AppDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
) : SuspendUseCase<Int, Any>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    /**
     * Passes the Int parameter unchanged to the repository; the result is exposed as Any.
     */
    override suspend fun doExecute(params: Int) = membershipRepository.getMembershipBillingData(params)
}
