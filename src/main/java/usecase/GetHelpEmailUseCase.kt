/*
 * A no-argument use case that returns the help contact email from HelpDataRepository.
 */
package usecase

import help.cache.HelpDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetHelpEmailUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val helpDataRepository: HelpDataRepository,
) : NoArgSuspendUseCase<String>(
    dispatcher,
    analytics,
    resourceProvider
) {

    override suspend fun doExecute(): String {
        // Falls back to an empty string when there is no help data or it has no email.
        return helpDataRepository.getHelpData()?.email ?: ""
    }

}
