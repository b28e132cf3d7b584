/*
 * Wraps P2pHostRepository.deleteTorroNo as a SuspendUseCase; the dispatcher, analytics and
 * resource provider go only to the base class.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider
import usecase2.SuspendUseCase

/**
 * Deletes one of the host's cars, by car id.
 */
class DeleteTorroNoUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<Int, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * params is the car id, passed on unchanged; repository exceptions are not caught here.
     */
    override suspend fun doExecute(params: Int) = p2pHostRepository.deleteTorroNo(params)
}
