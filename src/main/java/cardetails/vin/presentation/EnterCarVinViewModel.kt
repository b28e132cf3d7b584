/*
 * Keeps the VIN screen state in a StateFlow. onVinChanged normalizes the typed text, and submitVin
 * sends the VIN to CreateTorroNoUseCase, then records either a navigation action or an error.
 * action and dialog stay set until clearActionState, clearAction or dismissDialog replaces them.
 */
package cardetails.vin.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import alnovio.CreateTorroNoUseCase
import lt.selnenex.spark.features.p2p.cardetails.vin.domain.error.CreateTorroNoValidationError
import usecase2.UseCaseResult

class EnterCarVinViewModel(
    val createTorroNoUseCase: CreateTorroNoUseCase,
) : ViewModel() {

    private val state = MutableStateFlow(EnterCarVINViewState())
    val stateFlow = state.asStateFlow()

    private val vinPattern = Regex("^[a-zA-Z0-9]+\$")

    @Suppress("MagicNumber")
    fun onVinChanged(text: String) {
        val clean = text.trim().replace(" ", "").uppercase()
        // Empty input always passes, so the field can be cleared. Otherwise, non-alphanumeric
        // text, text over 17 characters, or any edit made while loading is dropped and the old
        // value stays. Example: " ab 12 " becomes "AB12".
        if (clean.isNotEmpty() && (!clean.matches(vinPattern) || clean.length > 17 || state.value.isLoading)) return

        val vin = state.value.carVIN
        state.update {
            it.copy(
                carVIN = vin.copy(
                    value = clean,
                    errorMessage = null,
                    isValid = true,
                )
            )
        }
    }

    fun submitVin() {
        if (state.value.isLoading) return
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            // Edits are ignored while loading, so the VIN read here matches what was shown when
            // loading began.
            when (val result = createTorroNoUseCase.execute(
                state.value.carVIN.value,
            )) {
                is UseCaseResult.Success -> {
                    state.update {
                        it.copy(isLoading = false, action = NavigateToCarDetails(carId = result.data))
                    }
                }

                is UseCaseResult.Error -> applyFailure(result)
            }
        }
    }

    fun dismissDialog() {
        state.update { it.copy(dialog = null) }
    }

    fun clearAction() {
        // Sets the pending action to NavigateBack rather than clearing it. clearActionState is the
        // method that sets it to null.
        state.update { it.copy(action = NavigateBack) }
    }

    fun clearActionState() {
        state.update { it.copy(action = null) }
    }

    private fun applyFailure(failure: UseCaseResult.Error) {
        when (val error = failure.error) {
            is CreateTorroNoValidationError -> {
                val vin = state.value.carVIN
                state.update { it.copy(isLoading = false, carVIN = vin.copy(errorMessage = error.vin, isValid = false)) }
            }
            else -> state.update { it.copy(dialog = EnterCarVinErrorDialog(error.errorMessage), isLoading = false) }
        }
    }
}
