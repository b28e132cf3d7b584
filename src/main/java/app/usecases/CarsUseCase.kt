package app.usecases

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.shared.data.api.model.UrlContainer
import usecase2.NoArgSuspendUseCase

/**
 * Returns the default charging instructions page (its URL) through the shared suspend use case base.
 */
class CarsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker, resourceProvider: ResourceProvider,
    private val carsRepository: CarsRepository
) : NoArgSuspendUseCase<UrlContainer>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): UrlContainer =
        carsRepository.fetchDefaultStationInstructions()
}
