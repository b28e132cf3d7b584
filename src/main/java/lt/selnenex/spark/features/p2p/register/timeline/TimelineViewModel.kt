/*
 * Holds the timeline screen state in a StateFlow. The navigateToMainOnClose flag is seeded from
 * the saved navigation arguments. Each of the three click handlers computes the same one-shot
 * action from that flag.
 */
package lt.selnenex.spark.features.p2p.register.timeline

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timelineui.NavigateBack
import timelineui.NavigateToMain
import timelineui.TimelineViewState

class TimelineViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val mutableState = MutableStateFlow(
        value = TimelineViewState(
            navigateToMainOnClose = TimelineFragmentArgs
                .fromSavedStateHandle(savedStateHandle)
                .navigateToMainOnClose,
        ),
    )
    val state = mutableState.asStateFlow()

    private fun updateAction() {
        // A flag value of true gives NavigateToMain, and false gives NavigateBack.
        val newAction = if (state.value.navigateToMainOnClose) {
            NavigateToMain
        } else {
            NavigateBack
        }

        mutableState.update { state ->
            state.copy(action = newAction)
        }
    }

    fun onNavigateClick() {
        updateAction()
    }

    fun onActionClick() {
        updateAction()
    }

    fun onDismissClick() {
        updateAction()
    }

    /**
     * Resetting the action to null means the next identical action counts as a state change again,
     * because a StateFlow does not emit a value equal to its current one.
     */
    fun clearAction() {
        mutableState.update { state ->
            state.copy(action = null)
        }
    }

}
