/*
 * Returns the repository's current cars as an Optional<CarsData> through the NoArgSuspendUseCase
 * base. Unlike GetCarsCountUseCase, it sets no count and triggers no reload first.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.Optional
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.NoArgSuspendUseCase

class GetCarsUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val carsRepository: CarsRepository
) : NoArgSuspendUseCase<Optional<CarsData>>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute() =
        carsRepository.getCars()
}
