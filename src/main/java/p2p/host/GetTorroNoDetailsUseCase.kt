/*
 * Takes a car id and returns the repository's details for that id unchanged. No range or sign
 * check is made on the id here.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.torrono.TorroNoDetails

class GetTorroNoDetailsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<Int, TorroNoDetails>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(carId: Int): TorroNoDetails = p2pHostRepository.getTorroNoDetails(carId)
}
