/*
 * Fetches the host's business details and agreement from P2pHostRepository as a no-argument
 * suspend use case; dispatcher, analytics and resourceProvider only pass through to
 * NoArgSuspendUseCase.
 */
package usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider
import host.HostDetails
import p2p.host.P2pHostRepository
import usecase2.NoArgSuspendUseCase

/**
 * The host's business details and agreement.
 */
class GetHostDetailsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : NoArgSuspendUseCase<HostDetails>(dispatcher, analytics, resourceProvider) {

    /**
     * Catches nothing, so a failing repository call propagates to NoArgSuspendUseCase.
     */
    override suspend fun doExecute(): HostDetails = p2pHostRepository.getHostDetails()
}
