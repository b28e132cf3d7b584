package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import app.util.ResourceProvider
import app.torrono.CarDocument
import usecase2.SuspendUseCase

/**
 * A document or photo of one car to upload.
 */
data class UploadDocumentRequest(
    val document: CarDocument,
    val carId: Int,
)

/**
 * Uploads a car document (POST hostAttachment/upload/{carId}/{category}); the result is the
 * attachment's id, which DeleteDocumentUseCase takes to remove it again.
 */
class UploadCarDocumentUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : SuspendUseCase<UploadDocumentRequest, String>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: UploadDocumentRequest): String =
        p2pHostRepository.uploadCarDocument(params.document, params.carId)
}
