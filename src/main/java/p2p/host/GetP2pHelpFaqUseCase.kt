/*
 * Reads the shared help data once and returns its P2P FAQ link as a nullable url and title pair.
 * Both fields come back null when the repository returns no help data or the data has no FAQ
 * entry.
 */
package p2p.host

import help.HelpDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase
import app.util.ResourceProvider

class GetP2PHelpFaqUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val helpDataRepository: HelpDataRepository,
) : NoArgSuspendUseCase<GetP2PHelpFaqResult>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {
    override suspend fun doExecute(): GetP2PHelpFaqResult {
        val helpData = helpDataRepository.getHelpData()
        return GetP2PHelpFaqResult(
            url = helpData?.p2PHelpFaqUrl?.url,
            title = helpData?.p2PHelpFaqUrl?.title
        )
    }
}
