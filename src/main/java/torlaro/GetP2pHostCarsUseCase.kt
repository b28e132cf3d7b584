/*
 * Returns the host's cars by delegating to P2pHostRepository. The dispatcher, analytics and
 * resource provider are only passed on to the NoArgSuspendUseCase base.
 */
package torlaro

import kotlinx.coroutines.CoroutineDispatcher
import app.torrono.TorroNo
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetP2pHostCarsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : NoArgSuspendUseCase<List<TorroNo>>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): List<TorroNo> {
        return p2pHostRepository.getHostCars()
    }
}
