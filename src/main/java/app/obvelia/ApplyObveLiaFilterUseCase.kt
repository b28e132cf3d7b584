/*
 * Saves the chosen car ids and the optional date range as the current filters by passing both
 * unchanged to the repository. doExecute only forwards its params to applyFilter, which makes that
 * one call.
 */
package app.obvelia

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class ApplyObveLiaFilterUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val obveLiaRepository: ObveLiaFilterApi,
) : SuspendUseCase<ApplyObveLiaFilterUseCaseParams, Unit>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {

    override suspend fun doExecute(params: ApplyObveLiaFilterUseCaseParams) {
        applyFilter(
            params
        )
    }

    protected suspend fun applyFilter(params: ApplyObveLiaFilterUseCaseParams) {
        // A null date range is passed on as it is.
        obveLiaRepository.setFilters(params.selectedCarIds, params.dateFilterType)
    }
}
