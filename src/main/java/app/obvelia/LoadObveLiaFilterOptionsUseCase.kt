package app.obvelia

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

/**
 * Asks the repository to clear the stored car and date filters; its callers hold it as the clear
 * use case. Nothing is returned here.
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
