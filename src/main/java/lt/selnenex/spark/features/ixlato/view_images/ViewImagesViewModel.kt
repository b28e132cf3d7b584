/*
 * Builds the image viewer state from the navigation arguments in the SavedStateHandle and
 * afterwards changes only the pending action: onCloseClicked sets a close action, and clearAction
 * resets it to null.
 */
package lt.selnenex.spark.features.ixlato.view_images

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import brivirio.ui.CloseViewAction
import viewimages.ViewImagesViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ViewImagesViewModel(
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  private val mutableUiState: MutableStateFlow<ViewImagesViewState>
  val uiState: StateFlow<ViewImagesViewState>

  init {
    val args = ViewImagesFragmentArgs.fromSavedStateHandle(
      savedStateHandle = savedStateHandle,
    )

    mutableUiState = MutableStateFlow(
      value = ViewImagesViewState(
      )
    )
    uiState = mutableUiState.asStateFlow()

    // The damage and starting photo index replace the defaults right after the flow is created,
    // before any collector can read it.
    mutableUiState.update {
      it.copy(
        carDamage = args.carDamage,
        selectedImageIndex = args.selectedImageIndex
      )
    }
  }

  fun onCloseClicked() {
    mutableUiState.update { it.copy(action = CloseViewAction) }
  }

  fun clearAction() {
    mutableUiState.update { it.copy(action = null) }
  }

}
