/*
 * Holds the immutable state of the car details form and works out whether the form can be
 * submitted. Both derived values are computed once, when the object is built, so a change needs a
 * new copy of the state.
 */
package app.cardetails.detailsform

import app.pribenex.DocumentSection
import app.pribenex.FieldState
import app.torrono.TorroNoModel
import lt.selnenex.spark.features.p2p.domain.model.OdometerInfo

data class CarDetailsFormViewState(
    val carId: Int,
    val isLoading: Boolean = false,
    val action: CarDetailsAction? = null,
    val dialogError: DialogEvent? = null,
    val carCity: String = "Vilnius",
    val carModel: TorroNoModel? = null,
    val odometerInfo: OdometerInfo? = null,
    val odometerValue: FieldState = FieldState(),
    val carModelValue: FieldState = FieldState(),
    val confirmedAgreement: Boolean = false,
    val agreementRequired: Boolean = true,
    val registrationDocuments: List<Any> = emptyList(),
    val documentSections: List<DocumentSection> = emptyList(),
    val odometerItems: List<OdometerItem> = emptyList(),
    val plateNumber: FieldState = FieldState(),
) {
    /**
     * The agreement only blocks the form when it is required. If agreementRequired is false, an
     * unchecked box still passes.
     */
    private val agreementSatisfied = (confirmedAgreement || !agreementRequired)

    /**
     * Every check must hold. Each document section needs at least one document, and an empty
     * section list passes. The plate, model and odometer fields must each be valid and non-empty.
     * The model and odometer info must also be non-null.
     */
    val isValid: Boolean =
        documentSections.all { it.documents.isNotEmpty() } &&
                plateNumber.isValid && plateNumber.value.isNotEmpty() &&
                carModel != null && carModelValue.isValid && carModelValue.value.isNotEmpty() &&
                odometerInfo != null && odometerValue.isValid && odometerValue.value.isNotEmpty() &&
                agreementSatisfied
}
