package cardetails.vin.presentation

import app.pribenex.FieldState

data class EnterCarVINViewState(
    val isLoading: Boolean = false,
    val action: BaseBinding? = null,
    val dialog: DialogEvent? = null,
    val carVIN: FieldState = FieldState(),
) {
    /**
     * Submittable only when the field is valid and exactly 17 characters long.
     */
    val complete: Boolean = carVIN.valid && carVIN.value.length == 17
}
