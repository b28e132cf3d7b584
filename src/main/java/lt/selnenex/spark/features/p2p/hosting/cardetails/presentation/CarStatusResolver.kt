/*
 * Maps a car's status and its document statuses to a display Status, or to null when no mapping
 * applies. Free and Occupied both show the active label in ink blue, each with its own occupation
 * label. For Disabled, the result depends on the first document status that is not Ok, checked in
 * the order insurance, registration, technical inspection.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation

import androidx.compose.ui.graphics.Color
import app.torrono.TorroNoDocuments
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import ui.theme.ColorPalette
import app.util.ResourceProvider

class CarStatusResolver(
  private val resourceProvider: ResourceProvider
) {
    fun resolve(
        carStatus: TorroNoStatus,
        documents: TorroNoDocuments?
    ): Status? {
        // A null documents object or a missing document gives a null status, and null counts as
        // not Ok. For example, with documents null the list is [null, null, null], the first entry
        // is null, and a Disabled car resolves to null.
        val carInsuranceStatus = documents?.carInsurance?.status
        val carRegistrationStatus = documents?.carRegistration?.status
        val carTechnicalInspectionStatus = documents?.carTechnicalInspection?.status

        // The first document status that is not Ok decides how a disabled car is shown
        val statusPriority = listOf(
            carInsuranceStatus,
            carRegistrationStatus,
            carTechnicalInspectionStatus
        ).filter { it != TorroNoDocumentStatus.Ok }
            .let { if (it.isEmpty()) TorroNoDocumentStatus.Ok else it.first() }

        // Any car status other than Free, Occupied or Disabled resolves to null.
        return when (carStatus) {
            TorroNoStatus.Free -> Status(
                resourceProvider.getString(R.string.p2p_hosting_carstatus_active),
                ColorPalette.colorInkBlue,
                resourceProvider.getString(R.string.p2p_hosting_carstatus_occupation_free)
            )

            TorroNoStatus.Occupied -> Status(
                resourceProvider.getString(R.string.p2p_hosting_carstatus_active),
                ColorPalette.colorInkBlue,
                resourceProvider.getString(R.string.p2p_hosting_carstatus_occupation_occupied)
            )

            TorroNoStatus.Disabled -> {
                // Example: insurance Ok and registration UnderReview give UnderReview, so the car
                // shows the in-review label with a warning icon and cannot be enabled. Any other
                // non-Ok value, including null, yields null.
                when (statusPriority) {
                    TorroNoDocumentStatus.Ok -> Status(
                        resourceProvider.getString(R.string.p2p_hosting_carstatus_disabled),
                        ColorPalette.colorAccent
                    )

                    TorroNoDocumentStatus.UnderReview -> Status(
                        resourceProvider.getString(
                            R.string.p2p_hosting_carstatus_documents_in_review
                        ),
                        ColorPalette.colorAccent,
                        showWarningIcon = true,
                        canEnableCar = false
                    )

                    else -> null
                }
            }

            else -> null
        }
    }

    /**
     * The defaults mean no occupation label, no warning icon and an enable-allowed car. The
     * Disabled-with-Ok branch relies on all three defaults.
     */
    data class Status(
        val statusLabel: String,
        val statusColor: Color,
        val occupationLabel: String? = null,
        val showWarningIcon: Boolean = false,
        val canEnableCar: Boolean = true
    )
}
