package p2p.hosting.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

/**
 * Locks a car by id through the repository; the result is Unit, with errors left to the base
 * class.
 */
class LockCarUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<Int, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: Int) = lockCar(params)

    protected suspend fun lockCar(carId: Int) {
        p2pHostRepository.lockCar(carId)
    }
}
