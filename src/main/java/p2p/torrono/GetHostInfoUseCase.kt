/*
 * Exposes the host agreement as a no-argument suspend use case. The base class takes the
 * dispatcher, analytics and resources, and doExecute just returns what
 * P2pHostRepository.getHostAgreement gives.
 */
package p2p.torrono

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetHostInfoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository,
): NoArgSuspendUseCase<AgreementInfo>(
    dispatcher,
    analytics,
    resourceProvider,
) {
    /**
     * Returns the host agreement (title and address).
     */
    override suspend fun doExecute(): AgreementInfo {
        return p2pHostRepository.getHostAgreement()
    }
}
