/*
 * Looks up one of the host's cars by id and picks which screen to open for it from its status and,
 * for disabled cars, its document status. The result is null when the id is not among the host's
 * cars. Otherwise it holds the car and a destination that may itself be null.
 */
package torlaro

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.hosting.mycars.domain.TorroNoNavDestination
import p2p.host.P2pHostRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetTorroNoNavDestinationUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository,
) : SuspendUseCase<Int, TorroNoNavDestinationResult?>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(carId: Int): TorroNoNavDestinationResult? {
        // The full car list is loaded on every call and searched in order, so the first car with a
        // matching id wins.
        val hostCars = p2pHostRepository.getHostCars()
        val torroNo = hostCars.find { it.id == carId } ?: return null
        val navDestination = resolveNavDestination(torroNo.status, torroNo.documentStatus)

        return TorroNoNavDestinationResult(navDestination, torroNo)
    }

    private fun resolveNavDestination(
        status: TorroNoStatus,
        documentStatus: TorroNoDocumentStatus
    ): TorroNoNavDestination? {
        // The when is used as an expression without else, so the compiler requires every
        // TorroNoStatus case and a new status must be mapped here.
        return when (status) {
            TorroNoStatus.Registration -> TorroNoNavDestination.ResumeRegistration
            TorroNoStatus.Free, TorroNoStatus.Occupied -> TorroNoNavDestination.CarDetails
            // Removed and Unknown give no destination, but the result still carries the car.
            TorroNoStatus.Removed -> null
            TorroNoStatus.Unknown -> null

            TorroNoStatus.Approved -> TorroNoNavDestination.ContactYouSoon
            TorroNoStatus.UnderReview -> TorroNoNavDestination.CheckupInProgress
            TorroNoStatus.Rejected -> TorroNoNavDestination.RejectedCarInfo
            // Disabled cars are routed by document status: for example, NeedRevision leads to
            // UpdateDocuments, while Ok or UnderReview documents lead to CarDetails.
            TorroNoStatus.Disabled -> {
                when (documentStatus) {
                    TorroNoDocumentStatus.Ok -> TorroNoNavDestination.CarDetails
                    TorroNoDocumentStatus.Upload -> TorroNoNavDestination.UploadInsurance
                    TorroNoDocumentStatus.NeedRevision -> TorroNoNavDestination.UpdateDocuments
                    TorroNoDocumentStatus.Rejected -> TorroNoNavDestination.RejectedDocumentInfo
                    TorroNoDocumentStatus.UnderReview -> TorroNoNavDestination.CarDetails
                    TorroNoDocumentStatus.Unknown -> null
                }
            }
        }
    }
}
