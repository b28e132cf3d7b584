/*
 * Holds the owner-selection screen state in a StateFlow seeded with the carId read from the
 * SavedStateHandle. Each public method replaces only the selection field, using a copy of the
 * state.
 */
package lt.selnenex.spark.features.p2p.register.owner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import register.owner.ui.AddressAutocompleteResult
import register.owner.ui.CarVinBaseFragment
import register.owner.ui.DialogEvent
import register.owner.ui.SelectCarOwnerState

class SelectCarOwnerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Construction throws IllegalArgumentException if the handle lacks a non-null carId, so the
     * navigation argument must be present before this view model is created.
     */
    private val mutableState: MutableStateFlow<SelectCarOwnerState> = MutableStateFlow(
        SelectCarOwnerState(
            carId = SelectCarOwnerFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
        )
    )
    val state: StateFlow<SelectCarOwnerState> = mutableState.asStateFlow()

    fun clearSelection() {
        // Stores DialogEvent, not null; only reset() sets selection back to null.
        mutableState.update { it.copy(selection = DialogEvent) }
    }

    fun selectCompanyOwner() {
        // carId is read from the current state, and no method here changes it, so it stays the
        // value given at construction.
        mutableState.update { it.copy(selection = AddressAutocompleteResult(mutableState.value.carId)) }
    }

    fun selectPersonalOwner() {
        mutableState.update { it.copy(selection = CarVinBaseFragment(mutableState.value.carId)) }
    }

    fun reset() {
        mutableState.update { it.copy(selection = null) }
    }
}
