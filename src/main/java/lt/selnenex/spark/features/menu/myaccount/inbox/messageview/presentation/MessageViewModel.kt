/*
 * Keeps the message screen's state in one StateFlow. It starts with the title from the navigation
 * arguments, then gets the message details or an error dialog from a single load started at
 * construction. The UI then changes only the dialog and event fields: clearEvent once an event is
 * handled, dismissBanner or dismissDialog to close a dialog.
 */
package lt.selnenex.spark.features.menu.myaccount.inbox.messageview.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messageview.compose.NavigateBack
import app.messageview.compose.DialogEvent
import app.messageview.compose.ErrorMessageDialog
import app.messageview.compose.MessageViewViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import usecase.GetMessageDetailsUseCase
import usecase2.UseCaseResult

class MessageViewModel(
    savedStateHandle: SavedStateHandle,
    getMessageDetailsUseCase: GetMessageDetailsUseCase
) : ViewModel() {

    /**
     * Mutable only inside the ViewModel; views collect the read-only viewState.
     */
    private val state = MutableStateFlow(MessageViewViewState())
    val viewState: StateFlow<MessageViewViewState> = state.asStateFlow()

    init {
        // Arguments come from SavedStateHandle, so they are still there after process recreation.
        MessageViewFragmentArgs.fromSavedStateHandle(savedStateHandle).run {
            // The title is set right away, before the load, so the toolbar has it while the
            // message loads.
            state.update { it.copy(toolbarTitle = title) }
            // Runs once per ViewModel instance and is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                getMessageDetailsUseCase.execute(id).let { result ->
                    when(result) {
                        is UseCaseResult.Success -> {
                            state.update { it.copy(message = result.data) }
                        }
                        is UseCaseResult.Error -> {
                            // On failure, message keeps its previous value and the error text is
                            // shown through the dialog field.
                            state.update { it.copy(dialog = ErrorMessageDialog(result.error.errorMessage)) }
                        }
                    }
                }
            }
        }
    }

    fun showError() {
        // Replaces any current dialog, including an error dialog.
        state.update { it.copy(dialog = DialogEvent) }
    }

    fun clearEvent() {
        // Called after the screen handles an event, so collecting the state again does not deliver
        // it a second time.
        state.update { it.copy(event = null) }
    }

    fun dismissBanner() {
        // Dismissing the banner clears any dialog but keeps a pending
        // event.
        state.update { it.copy(dialog = null) }
    }

    fun dismissDialog() {
        // Unlike dismissBanner, this also sets the NavigateBack event, so the screen closes.
        state.update { it.copy(dialog = null, event = NavigateBack.INSTANCE) }
    }
}
