/*
 * Looks up one model, by numeric id, in the car models that the host repository returns.
 */
package p2p.torrono

import app.torrono.TorroNoModel
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetTorroNoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository,
): SuspendUseCase<Int, TorroNoModel?>(
    dispatcher,
    analytics,
    resourceProvider,
) {
    override suspend fun doExecute(params: Int): TorroNoModel? {
        // find returns the first matching model, or null when no id equals params.
        return p2pHostRepository.getCarModels().find { it.id == params }
    }
}
