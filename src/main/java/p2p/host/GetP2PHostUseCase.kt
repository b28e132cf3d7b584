/*
 * Fetches host details from the repository with no input. The nullable result is returned
 * unchanged, so callers must handle a missing host.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import host.HostDetails as P2PHost
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

class GetP2PHostUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : NoArgSuspendUseCase<P2PHost?>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): P2PHost? = p2pHostRepository.getHostDetails()
}
