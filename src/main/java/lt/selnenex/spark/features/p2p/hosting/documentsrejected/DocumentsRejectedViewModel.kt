/*
 * Holds the state of the rejected-documents screen and turns user actions into one-shot actions
 * stored in that state. The car id comes from saved-state arguments at construction, the support
 * email is loaded once in the background, and each handler sets an action that clearAction later
 * resets to null.
 */
package lt.selnenex.spark.features.p2p.hosting.documentsrejected

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import p2p.host.SetHostStatusUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.documents.ui.DocumentsRejectedViewState
import app.documents.ui.NavigateBackAction
import app.documents.ui.NavigateToUploadAction
import app.documents.ui.OpenEmailClient
import usecase.GetHelpEmailUseCase
import usecase2.UseCaseResult

class DocumentsRejectedViewModel(
    savedStateHandle: SavedStateHandle,
    private val markCarAsReviewedUseCase: SetHostStatusUseCase,
    private val getHelpEmailUseCase: GetHelpEmailUseCase,
    private val externalScope: CoroutineScope,
) : ViewModel() {

    /**
     * Construction throws IllegalArgumentException when the saved state has no carId, so this view
     * model cannot exist without one.
     */
    private val mutableUiState: MutableStateFlow<DocumentsRejectedViewState> =
        MutableStateFlow(
            DocumentsRejectedViewState(
                carId = DocumentsRejectedFragmentArgs.fromSavedStateHandle(savedStateHandle).carId
            )
        )
    val uiState: StateFlow<DocumentsRejectedViewState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            val result = getHelpEmailUseCase.execute()
            // A failed lookup leaves supportEmail at its initial value, and a later showHelpEmail
            // passes that value on unchanged.
            if (result is UseCaseResult.Success) {
                mutableUiState.update { it.copy(supportEmail = result.data) }
            }
        }
    }

    private fun markCarAsReviewed() {
        // Runs in the injected outer scope instead of viewModelScope, so the status call is not
        // cancelled when this view model is cleared after navigating back.
        externalScope.launch {
            markCarAsReviewedUseCase.execute(uiState.value.carId)
        }
    }

    /**
     * The marking call is only started here, so the back action is set without waiting for it to
     * finish.
     */
    fun onContinueClicked() {
        markCarAsReviewed()
        mutableUiState.update {
            it.copy(
                action = NavigateBackAction
            )
        }
    }

    fun onReviewConfirmed() {
        markCarAsReviewed()
        mutableUiState.update {
            it.copy(
                action = NavigateBackAction
            )
        }
    }

    fun showHelpEmail() {
        mutableUiState.update {
            it.copy(
                action = OpenEmailClient(
                    email = uiState.value.supportEmail,
                    subject = ""
                )
            )
        }
    }

    fun showRejectedDocuments() {
        mutableUiState.update {
            it.copy(
                action = NavigateToUploadAction(
                    carId = uiState.value.carId
                )
            )
        }
    }

    /**
     * Resets the action to null; every other handler replaces it with a new one.
     */
    fun clearAction() {
        mutableUiState.update {
            it.copy(
                action = null,
            )
        }
    }
}
