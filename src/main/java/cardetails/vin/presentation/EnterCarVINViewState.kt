/*
 * Immutable screen state for VIN entry. complete requires a valid field that holds exactly 17
 * characters.
 */
package cardetails.vin.presentation

import app.pribenex.FieldState

data class EnterCarVINViewState(
    val isLoading: Boolean = false,
    val action: EnterCarVinAction? = null,
    val dialog: EnterCarVinErrorDialog? = null,
    val carVIN: FieldState = FieldState(),
) {
    val complete: Boolean = carVIN.isValid && carVIN.value.length == 17
}
