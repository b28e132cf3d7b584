/*
 * Reads the help data and copies the host FAQ link's URL and title into a result. Missing help
 * data or a missing link gives both fields null rather than an error.
 */
package p2p.host

import help.HelpDataRepository
import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

class GetP2pFaqUrlUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val helpDataRepository: HelpDataRepository
) : NoArgSuspendUseCase<GetP2PFaqResult>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): GetP2PFaqResult {
        val data = helpDataRepository.getHelpData()
        return GetP2PFaqResult(
            url = data?.p2PHostFaqUrl?.url,
            title = data?.p2PHostFaqUrl?.title
        )
    }
}
