/*
 * Sets the repository's car count to the input, then reloads cars and returns the reload's
 * Optional<CarsData>.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.Optional
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.SuspendUseCase

class GetCarsCountUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val carsRepository: CarsRepository
) : SuspendUseCase<Int, Optional<CarsData>>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute(input: Int) =
        fetchCars(input)

    protected suspend fun fetchCars(input: Int) =
        carsRepository.setCarsCount(input)
            .let {
                // The let ignores setCarsCount's result. It only orders the calls, so reloadCars
                // runs after setCarsCount has returned.
                carsRepository.reloadCars()
            }
}
