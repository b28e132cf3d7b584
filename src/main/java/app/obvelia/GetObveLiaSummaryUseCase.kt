/*
 * Sums up the stored filters as how many car ids are selected and whether a date range is set.
 */
package app.obvelia

import app.obvelia.model.FilterInfo
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetObveLiaSummaryUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val obveLiaRepository: ObveLiaFilterApi,
) : NoArgSuspendUseCase<FilterInfo>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {
    override suspend fun doExecute(): FilterInfo {
        // Counts every stored id, even ones that match no loaded car.
        val carCount = obveLiaRepository.getSelectedTorroNoIds().size
        // True exactly when a date range is stored. Null gives false.
        val hasDateFilter = obveLiaRepository.getDateFilterType()?.let { true } ?: false
        return FilterInfo(
            count = carCount,
            hasDateFilter = hasDateFilter,
        )
    }
}
