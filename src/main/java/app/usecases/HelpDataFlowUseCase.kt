package app.usecases

import help.HelpDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import kotlinx.coroutines.flow.first
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.HelpData
import usecase2.NoArgSuspendUseCase

/**
 * Returns the help data the repository's flow holds first, loading it when none is held yet.
 */
class HelpDataFlowUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val helpDataRepository: HelpDataRepository,
) : NoArgSuspendUseCase<HelpData>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute() =
        helpDataRepository.observeHelpData().first()
}
