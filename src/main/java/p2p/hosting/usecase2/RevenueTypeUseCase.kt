/*
 * Fetches host revenue statistics for a chosen revenue type from the host repository, running
 * through the SuspendUseCase base with the given dispatcher, analytics and resource provider.
 */
package p2p.hosting.usecase2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.hosting.revenue.domain.model.RevenueType
import app.payout.HostRevenue
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class RevenueTypeUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<RevenueType, HostRevenue>(
    dispatcher,
    analytics,
    resourceProvider
) {

    // The repository takes the revenue type by its ordinal
    override suspend fun doExecute(param: RevenueType): HostRevenue {
        // Because the ordinal is sent, reordering or inserting RevenueType constants changes which
        // statistics are requested.
        return p2pHostRepository.getRevenueStatistics(param.ordinal)
    }
}
