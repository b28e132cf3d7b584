/*
 * Holds the IxvaRix screen's state in one StateFlow and updates it as the user acts, with
 * navigation carried in an action field and dialogs in a dialog field. An action stays in the
 * state, and is seen by any new collector, until clearEvent sets it back to null.
 */
package lt.selnenex.spark.features.p2p.cardetails.ixvarix

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ixvarix.ui.CloseConfirmDialog
import ixvarix.ui.NavigateBackEvent
import ixvarix.ui.NavigateToMainEvent
import ixvarix.ui.NavigateToPhotosEvent
import ixvarix.ui.IxvaRixViewState

class IxvaRixViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Construction throws if carId is missing from the saved state. A resumed registration (true)
     * turns the close confirmation off.
     */
    private val _state = MutableStateFlow(
        IxvaRixViewState(
            carId = IxvaRixFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
            showConfirmationDialogOnClose = !IxvaRixFragmentArgs.fromSavedStateHandle(savedStateHandle).resumedRegistration
        )
    )
    val state: StateFlow<IxvaRixViewState> = _state.asStateFlow()

    fun dismissDialog() {
        _state.update { it.copy(dialog = null) }
    }

    fun onBackPressed() {
        onBackClicked()
    }

    // A new registration asks for confirmation before leaving; otherwise it navigates back directly.
    fun onBackClicked() {
        if (state.value.showConfirmationDialogOnClose) {
            _state.update { it.copy(dialog = CloseConfirmDialog) }
        } else {
            _state.update { it.copy(action = NavigateBackEvent, dialog = null) }
        }
    }

    fun onNavigateToMain() {
        _state.update { it.copy(action = NavigateToMainEvent, dialog = null) }
    }

    fun onAddPhotosClicked() {
        // carId is read from the current state, which no method here changes after construction.
        _state.update { it.copy(action = NavigateToPhotosEvent(state.value.carId)) }
    }

    fun clearEvent() {
        _state.update { it.copy(action = null) }
    }
}
