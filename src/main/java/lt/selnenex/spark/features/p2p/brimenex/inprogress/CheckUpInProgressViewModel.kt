/*
 * Holds the in-progress screen's state and turns cancel, retry and continue alike into one
 * navigation action. The gotMainOnClose argument, read once at construction, chooses that action.
 * The action stays in the state until clearAction resets it to null.
 */
package lt.selnenex.spark.features.p2p.brimenex.inprogress

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import brimenex.ui.CheckUpInProgressViewState
import brimenex.ui.NavigateBackAction
import brimenex.ui.NavigateMainAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CheckUpInProgressViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val gotMainOnClose = CheckUpInProgressFragmentArgs.fromSavedStateHandle(savedStateHandle).gotMainOnClose
    private val mutableState: MutableStateFlow<CheckUpInProgressViewState> = MutableStateFlow(CheckUpInProgressViewState())
    val state: StateFlow<CheckUpInProgressViewState> = mutableState.asStateFlow()

    // Leaving the screen goes to main or just back, depending on the navigation argument
    private fun updateState() {
        // With no argument passed, the flag defaults to true, so all three handlers yield
        // NavigateMainAction, and an explicit false yields NavigateBackAction.
        val action = if (gotMainOnClose) NavigateMainAction else NavigateBackAction
        mutableState.update { it.copy(action = action) }
    }

    fun onCancel() {
        updateState()
    }

    fun onRetry() {
        updateState()
    }

    fun onContinue() {
        updateState()
    }

    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }
}
