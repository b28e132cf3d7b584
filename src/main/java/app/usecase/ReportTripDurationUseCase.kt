package app.usecase

import dispatch.AppDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.SuspendUseCase

class ReportTripDurationUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: AppDispatcher,
    private val carsRepository: CarsRepository
): SuspendUseCase(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(input: Any?) {
        // The input must be a TripDuration; only its duration is passed on to the repository.
        reportTripDuration(input as TripDuration)
    }

    protected suspend fun reportTripDuration(durationParam:TripDuration){
        carsRepository.reportTripDuration(durationParam.duration)
    }
}
