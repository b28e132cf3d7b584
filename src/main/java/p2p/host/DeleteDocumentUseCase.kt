package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase

class DeleteDocumentUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2PHostRepository: P2pHostRepository
) : SuspendUseCase<String, Unit>(dispatcher, analytics, resourceProvider) {

    /**
     * The id is forwarded unchanged to deleteHostAttachment. Blank or empty values are not filtered
     * here.
     */
    override suspend fun doExecute(attachmentId: String) {
        p2PHostRepository.deleteHostAttachment(attachmentId)
    }
}
