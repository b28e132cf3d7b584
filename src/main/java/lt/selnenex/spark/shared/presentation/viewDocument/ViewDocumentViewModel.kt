/*
 * Keeps the state of the document viewer. When created, it downloads the PDF named in the
 * navigation arguments and publishes the loading flag, local file path, error and a pending
 * one-shot action through uiState. Errors and actions stay in the state until clearError or
 * clearAction is called, so the screen must clear them after handling each one.
 */
package lt.selnenex.spark.shared.presentation.viewDocument

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.DownloadFileParams
import app.download.FileDownloadUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import presentation.viewdocument.DismissDocumentAction
import presentation.viewdocument.ShareDocumentAction
import presentation.viewdocument.ShowErrorAction
import presentation.viewdocument.ViewDocumentState
import usecase2.UseCaseResult

class ViewDocumentViewModel(
    savedStateHandle: SavedStateHandle,
    private val downloadFileUseCase: FileDownloadUseCase
) : ViewModel() {

    /**
     * The state starts with the name from the arguments, so it is there before the download ends.
     */
    private val mutableState = MutableStateFlow(
        ViewDocumentState(name = ViewDocumentFragmentArgs.fromSavedStateHandle(savedStateHandle).name)
    )
    val uiState = mutableState.asStateFlow()

    init {
        val args = ViewDocumentFragmentArgs.fromSavedStateHandle(savedStateHandle)
        viewModelScope.launch {
            mutableState.update {
                it.copy(isLoading = true)
            }
            // ".pdf" is added to the argument name, so "invoice" is saved as "invoice.pdf".
            val result = downloadFileUseCase.execute(
                DownloadFileParams(
                    url = args.url,
                    fileName = args.name + ".pdf"
                )
            )

            when (result) {
                is UseCaseResult.Success -> mutableState.update {
                    it.copy(
                        isLoading = false,
                        filePath = result.data
                    )
                }
                is UseCaseResult.Error -> mutableState.update {
                    it.copy(
                        isLoading = false,
                        error = ShowErrorAction(result.error.errorMessage)
                    )
                }
            }
        }
    }

    fun clearError() {
        mutableState.update {
            it.copy(
                error = null
            )
        }
    }

    fun dismissDocument() {
        mutableState.update {
            it.copy(action = DismissDocumentAction.INSTANCE)
        }
    }

    /**
     * If filePath is still null, because the file is loading or the download failed, no share
     * action is emitted.
     */
    fun shareDocument() {
        with(uiState.value.filePath) {
            if (this != null) mutableState.update {
                it.copy(action = ShareDocumentAction(this))
            }
        }
    }

    /**
     * If the action is left set, the same action would be handled again when the state is
     * collected again.
     */
    fun clearAction() {
        mutableState.update {
            it.copy(action = null)
        }
    }

}
