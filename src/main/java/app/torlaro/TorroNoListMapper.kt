/*
 * Turns a list of TorroNo records into HostingCarItem rows for a hosting car list. For each
 * record, createState reads the status pair and picks the display label, its color, an optional
 * action text, an arrow flag and a navigation destination. mapItems merges that with fields copied
 * from the record and with flags it computes from the status alone. The mapping runs on the
 * injected dispatcher, and State is only an intermediate holder inside this class.
 */
package app.torlaro

import androidx.compose.ui.graphics.Color
import util.BooleanUtils
import app.torrono.TorroNo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.hosting.mycars.domain.TorroNoNavDestination
import ui.theme.ColorPalette
import app.util.ResourceProvider

class TorroNoListMapper(
    private val resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Returns null for Removed, for Unknown, and for Disabled with an Unknown document status. For
     * those records mapItems sets no label, no action text and no destination. The document status
     * is read only when the status is Disabled.
     */
    private fun createState(status: TorroNoStatus, documentStatus: TorroNoDocumentStatus): State? {
        return when (status) {
            // Registration sets only the action text and no stateLabel, so mapItems builds no
            // CarStateLabel for it and the row shows just the action prompt.
            TorroNoStatus.Registration -> State(
                requiredActionLabel = resourceProvider.getString(R.string.vehicle_status_registration),
                navDestination = TorroNoNavDestination.ResumeRegistration
            )

            // Free and Occupied map to the same state. They differ only in canBeRemoved, which
            // mapItems computes separately.
            TorroNoStatus.Free,
            TorroNoStatus.Occupied -> State(
                stateLabel = resourceProvider.getString(R.string.vehicle_status_active),
                stateLabelColor = ColorPalette.colorIvory,
                showNavigationArrow = true,
                navDestination = TorroNoNavDestination.CarDetails
            )

            TorroNoStatus.Approved -> State(
                stateLabel = resourceProvider.getString(R.string.vehicle_status_approved),
                stateLabelColor = ColorPalette.colorIvory,
                navDestination = TorroNoNavDestination.ContactYouSoon
            )

            TorroNoStatus.Rejected -> State(
                stateLabel = resourceProvider.getString(R.string.vehicle_status_rejected),
                stateLabelColor = ColorPalette.colorAccent,
                showNavigationArrow = true,
                navDestination = TorroNoNavDestination.RejectedCarInfo
            )

            TorroNoStatus.UnderReview -> State(
                stateLabel = resourceProvider.getString(R.string.vehicle_status_under_revision),
                stateLabelColor = ColorPalette.colorAccent,
                showNavigationArrow = true,
                navDestination = TorroNoNavDestination.CheckupInProgress
            )

            // A Disabled car is described by its document status instead. Because this inner when
            // has no else, each document status must have its own branch here.
            TorroNoStatus.Disabled -> when (documentStatus) {
                TorroNoDocumentStatus.Unknown -> null
                TorroNoDocumentStatus.Ok -> State(
                    stateLabel = resourceProvider.getString(R.string.vehicle_status_inactive),
                    stateLabelColor = ColorPalette.colorAccent,
                    showNavigationArrow = true,
                    navDestination = TorroNoNavDestination.CarDetails
                )
                TorroNoDocumentStatus.Rejected -> State(
                    stateLabel = resourceProvider.getString(R.string.vehicle_revision_rejected),
                    stateLabelColor = ColorPalette.colorAccent,
                    showNavigationArrow = true,
                    navDestination = TorroNoNavDestination.RejectedDocumentInfo
                )
                TorroNoDocumentStatus.UnderReview -> State(
                    stateLabel = resourceProvider.getString(R.string.vehicle_status_under_revision),
                    stateLabelColor = ColorPalette.colorAccent,
                    showNavigationArrow = true,
                    navDestination = TorroNoNavDestination.CarDetails
                )
                // Even though the car is Disabled, Upload shows the approved label in ivory
                // together with an action-needed prompt and sets no arrow.
                TorroNoDocumentStatus.Upload -> State(
                    stateLabel = resourceProvider.getString(R.string.vehicle_status_approved),
                    stateLabelColor = ColorPalette.colorIvory,
                    requiredActionLabel = resourceProvider.getString(R.string.action_needed),
                    navDestination = TorroNoNavDestination.UploadInsurance
                )
                TorroNoDocumentStatus.NeedRevision -> State(
                    stateLabel = resourceProvider.getString(R.string.vehicle_status_inactive),
                    stateLabelColor = ColorPalette.colorAccent,
                    requiredActionLabel = resourceProvider.getString(R.string.docs_need_update),
                    navDestination = TorroNoNavDestination.UpdateDocuments
                )
            }

            TorroNoStatus.Removed -> null
            TorroNoStatus.Unknown -> null
        }
    }

    /**
     * Returns one item per input, in the same order, and an empty list for empty input.
     * withContext moves the per-item work onto the injected dispatcher and suspends the caller
     * until the whole list is mapped.
     */
    suspend fun mapItems(items: List<TorroNo>): List<HostingCarItem> {
        return coroutineScope {
            withContext(dispatcher) {
                items.map { car ->
                    val carState: State? = createState(car.status, car.documentStatus)
                    // A label is shown only when both its text and its color are known
                    val label: HostingCarItem.CarStateLabel? = if (carState?.stateLabel != null && carState.stateLabelColor != null) {
                        HostingCarItem.CarStateLabel(
                            text = carState.stateLabel,
                            color = carState.stateLabelColor
                        )
                    } else {
                        null
                    }

                    // Worked case: Disabled with NeedRevision gives the inactive label in accent
                    // color, the docs_need_update action text and the UpdateDocuments destination.
                    // It also gives showWarningIcon true, showArrow false, enabled false and
                    // canBeRemoved true. Only Free and Occupied rows are enabled, and only
                    // Occupied rows cannot be removed.
                    HostingCarItem(
                        id = car.id,
                        carStatus = car.status,
                        documentStatus = car.documentStatus,
                        modelName = car.model?.name,
                        photoUrl = car.model?.photoUrl,
                        plateNumber = car.plateNumberOrVin,
                        carStateLabel = label,
                        requiredActionLabel = carState?.requiredActionLabel,
                        showWarningIcon = car.status == TorroNoStatus.Disabled && car.documentStatus == TorroNoDocumentStatus.NeedRevision,
                        canBeRemoved = car.status != TorroNoStatus.Occupied,
                        showArrow = BooleanUtils.isTrue(carState?.showNavigationArrow),
                        navDestination = carState?.navDestination,
                        enabled = car.status == TorroNoStatus.Free || car.status == TorroNoStatus.Occupied
                    )
                }
            }
        }
    }

    /**
     * Because navDestination has no default, every non-null State carries a destination. The other
     * fields default to null or false, so each branch above sets only what it shows.
     */
    data class State(
        val stateLabel: String? = null,
        val stateLabelColor: Color? = null,
        val requiredActionLabel: String? = null,
        val showNavigationArrow: Boolean = false,
        val navDestination: TorroNoNavDestination
    )
}
