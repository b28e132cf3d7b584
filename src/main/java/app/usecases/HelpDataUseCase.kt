/*
 * Returns the help data held by the help repository as a no-argument suspend use case.
 */
package app.usecases

import help.HelpDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.HelpData
import usecase2.NoArgSuspendUseCase

class HelpDataUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val helpDataRepository: HelpDataRepository,
) : NoArgSuspendUseCase<HelpData>(dispatcher, analytics, resourceProvider) {
    /**
     * checkNotNull throws IllegalStateException when the repository returns null, so a missing
     * value surfaces as a failure instead of a null result.
     */
    override suspend fun doExecute() =
        checkNotNull(helpDataRepository.getHelpData())
}
