/*
 * Keeps the DaldeLor screen state in a StateFlow, seeded at construction with the nudge taken from
 * the navigation arguments. The click handlers only set a one-off action, either proceed or
 * failure, on that state. clearAction sets it back to null, so an observer that clears after
 * handling an action does not act on it twice.
 */
package lt.selnenex.spark.features.daldelor

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import daldelor.FailureState
import daldelor.ProceedState
import daldelor.DaldeLorViewState

class DaldeLorViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

  private val _state = MutableStateFlow(DaldeLorViewState())
  val stateFlow = _state.asStateFlow()

  init {
    val args = DaldeLorFragmentArgs.fromSavedStateHandle(savedStateHandle)
    _state.update { state ->
      state.copy(daldeLorNudge = args.daldeLorNudge)
    }
  }

  fun onContinueClicked() =
      _state.update { state ->
        state.copy(action = ProceedState)
      }

  fun onSkipClicked() =
      _state.update { state ->
        state.copy(action = FailureState)
      }

  /**
   * Retry sets the same ProceedState as continue, so observers cannot tell the two clicks apart.
   */
  fun onRetryClicked() =
      _state.update { state ->
        state.copy(action = ProceedState)
      }

  fun clearAction() =
      _state.update {
        it.copy(action = null)
      }
}
