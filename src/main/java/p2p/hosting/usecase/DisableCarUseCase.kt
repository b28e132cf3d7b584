/*
 * Disables a car through the repository, passing the car id and an optional timestamp from
 * DisableCarUseCaseParams. The result is Unit, with errors left to the base class.
 */
package p2p.hosting.usecase

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class DisableCarUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<DisableCarUseCaseParams, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: DisableCarUseCaseParams) = disableCar(params)

    protected suspend fun disableCar(params: DisableCarUseCaseParams) {
        // A null timestamp, the default, is passed on to the repository unchanged.
        p2pHostRepository.disableCar(params.carId, params.disableAtDateTimestamp)
    }
}
