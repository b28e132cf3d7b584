package app.usecases

import help.HelpDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import kotlinx.coroutines.flow.Flow
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

/**
 * Returns the repository's help data flow itself, so collectors see later updates rather than one
 * snapshot.
 */
class HelpDataFlowUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val helpDataRepository: HelpDataRepository,
) : NoArgSuspendUseCase<Flow<List<FAQ>>>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute() =
        helpDataRepository.helpDataFlow()
}
