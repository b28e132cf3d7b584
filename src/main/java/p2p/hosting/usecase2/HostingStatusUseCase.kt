package p2p.hosting.usecase2

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.payout.HostPayoutInfo
import p2p.host.P2pHostRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

/**
 * Use case with no parameter that returns the host's payout info straight from the repository.
 */
class HostingStatusUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : NoArgSuspendUseCase<HostPayoutInfo>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute(): HostPayoutInfo {
        return p2pHostRepository.getHostPayout()
    }
}
