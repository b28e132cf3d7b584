package app.obvelia

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

/**
 * Asks the repository to load filter options; the result is held by the repository, not returned
 * here.
 */
class LoadObveLiaFilterOptionsUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val obveLiaRepository: ObveLiaFilterApi,
) : NoArgSuspendUseCase<Unit>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {

    override suspend fun doExecute() {
        obveLiaRepository.clearFilters()
    }
}
