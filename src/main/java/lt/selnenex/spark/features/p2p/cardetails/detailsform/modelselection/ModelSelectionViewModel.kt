/*
 * Holds model selection state for the screen as a StateFlow of ModelSelectionViewState. On
 * creation it reads the navigation arguments and loads data through GetSysaLiaUseCase. The result
 * is stored either as an error dialog or as the loaded data with the preselected id. The UI then
 * calls the selection methods, which record a selected id or a pending Clear or Confirm action,
 * and reset clears the action.
 */
package lt.selnenex.spark.features.p2p.cardetails.detailsform.modelselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import features.modelselection.ui.MessageDialogState
import features.modelselection.ui.ModelSelectionAction
import features.modelselection.ui.ModelSelectionViewState

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import p2p.host.GetSysaLiaUseCase

import usecase2.UseCaseResult

@HiltViewModel
class ModelSelectionViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val sysaLiaUseCase: GetSysaLiaUseCase
) : ViewModel() {

    private val mutableState = MutableStateFlow(ModelSelectionViewState())
    /**
     * Read-only view of mutableState; every change goes through update, so each edit copies the
     * current state.
     */
    val uiState = mutableState.asStateFlow()

    init {
        val args = ModelSelectionFragmentArgs.fromSavedStateHandle(savedStateHandle)
        viewModelScope.launch {
            when (val result = sysaLiaUseCase.execute()) {
                is UseCaseResult.Error -> mutableState.update {
                    it.copy(dialog = MessageDialogState(message = result.error.errorMessage))
                }

                is UseCaseResult.Success -> mutableState.update {
                    // The preselected id is applied only after the cars load; -1 means none was
                    // passed.
                    it.copy(
                        sysaLia = result.data,
                        selectedModelId = args.selectedModelId.takeIf { id -> id != -1 }
                    )
                }
            }
        }
    }

    fun clearSelection() = mutableState.update { it.copy(action = ModelSelectionAction.Clear) }

    fun confirmSelection() {
        // Does nothing when no model is selected, so a Confirm built here always carries an id.
        uiState.value.selectedModelId?.let { selectedModelId ->
            mutableState.update { it.copy(action = ModelSelectionAction.Confirm(selectedModelId)) }
        }
    }

    fun clearError() = mutableState.update { it.copy(action = ModelSelectionAction.Clear, dialog = null) }
    /**
     * Changes only the id; any pending action stays as it is.
     */
    fun setSelectedModelId(modelId: Int) = mutableState.update {
        it.copy(
            selectedModelId = modelId
        )
    }

    /**
     * Sets action to null without touching the selection or the dialog.
     */
    fun reset() = mutableState.update { it.copy(action = null) }
}
