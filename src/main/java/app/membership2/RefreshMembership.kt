/*
 * Triggers a fetch of membership limits through the repository and returns whatever that call
 * yields, typed as Any.
 */
package app.membership2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class RefreshMembership(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val membershipRepository: MembershipRepository,
) : NoArgSuspendUseCase<Any>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {

    /**
     * Only the limits are fetched here; plans and profile are left as they are.
     */
    override suspend fun doExecute() = membershipRepository.fetchLimits()
}
