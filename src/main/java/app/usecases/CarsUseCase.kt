package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.NoArgSuspendUseCase

/**
 * Returns the list of cars fetched from the repository through the shared suspend use case base.
 */
class CarsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker, resourceProvider: ResourceProvider,
    private val carsRepository: CarsRepository
) : NoArgSuspendUseCase<List<Car>>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): List<Car> =
        carsRepository.fetchCars()
}
