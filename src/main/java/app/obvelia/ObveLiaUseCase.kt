/*
 * Loads one page of trips from the filter API as the work of the base suspend use case, taking the
 * page number as its Int parameter.
 */
package app.obvelia

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import app.obvelia.model.ObveLiaInfo
import usecase2.SuspendUseCase

class ObveLiaUseCase(
    analytics: AnalyticsTracker, resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val obveLiaRepository: ObveLiaFilterApi
) : SuspendUseCase<Int, ObveLiaInfo>(dispatcher, analytics, resourceProvider) {

    /**
     * The Int parameter is passed unchanged to the repository as the page number.
     */
    override suspend fun doExecute(params: Int) =
        fetchTrips(params)

    protected suspend fun fetchTrips(page: Int) =
        obveLiaRepository.loadTrips(page)
}
