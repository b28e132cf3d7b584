/*
 * Triggers a refresh of the cars in the cars repository and returns Unit, because the use case is
 * typed to return Any and carries no data.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.NoArgSuspendUseCase

class RefreshCarsUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher:CoroutineDispatcher,
    private val carsRepository: CarsRepository
):NoArgSuspendUseCase<Any>(dispatcher,analytics, resourceProvider) {

    override suspend fun doExecute(): Any {
        carsRepository.refreshCars()
        return Unit
    }

}
