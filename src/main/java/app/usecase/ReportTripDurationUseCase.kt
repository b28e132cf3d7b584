/*
 * Forwards a trip duration to the cars repository. The untyped input is cast to TripDuration, and
 * only its duration value is passed on.
 */
package app.usecase

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import usecase2.SuspendUseCase

class ReportTripDurationUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val carsRepository: CarsRepository
): SuspendUseCase<Any?, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * Any input that is not a TripDuration, including null, fails with a ClassCastException.
     */
    override suspend fun doExecute(input: Any?) {
        reportTripDuration(input as TripDuration)
    }

    protected suspend fun reportTripDuration(durationParam:TripDuration){
        carsRepository.reportTripDuration(durationParam.duration)
    }
}
