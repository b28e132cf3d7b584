/*
 * Calls deleteTorroNo for the given car id and returns Unit. Apart from that deletion, the id is
 * not processed in any way.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase

class ProcessP2PHostIdUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2PHostRepository: P2pHostRepository
) : SuspendUseCase<Int, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(carId: Int) {
        p2PHostRepository.deleteTorroNo(carId)
    }
}
