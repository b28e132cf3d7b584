package p2p.hosting.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

/**
 * Unlocks a car through the repository by car id; the result is Unit, with errors left
 * to the base class.
 */
class CancelCarDisableUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<Int, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: Int) = unlockCar(params)

    protected suspend fun unlockCar(carId: Int) {
        p2pHostRepository.unlockCar(carId)
    }
}
