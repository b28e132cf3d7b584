/*
 * Collects a car's reported damages together with its model title, taking the title from the
 * repository that matches where the car came from.
 */
package app.ixlato

import kotlinx.coroutines.CoroutineDispatcher
import function.MaintenanceRepository
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.SuspendUseCase

class GetIxlaToUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val carsRepository: CarsRepository,
    private val maintenanceRepository: MaintenanceRepository,
) : SuspendUseCase<GetIxlaToUseCaseParams, GetIxlaToUseCaseResult>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {

    override suspend fun doExecute(params: GetIxlaToUseCaseParams): GetIxlaToUseCaseResult {
        // Damages always come from carsRepository, whatever the source.
        val damages = carsRepository.getIxlaTo(params.carId)
        // Map looks up a regular car and EvService looks up a maintenance car; the title is null
        // when the car or its model is not found.
        val carModelTitle = when (params.source) {
            CarSource.Map -> carsRepository.getCar(params.carId)?.model?.title
            CarSource.EvService -> maintenanceRepository.getMaintenanceCar(params.carId)?.model?.title
        }
        return GetIxlaToUseCaseResult(
            damages = damages,
            carModelTitle = carModelTitle,
        )
    }
}
