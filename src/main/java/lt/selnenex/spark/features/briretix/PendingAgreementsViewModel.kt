/*
 * Holds the pending agreements screen state in one StateFlow and changes it by copying the state
 * on each update. On creation it loads the agreements, all unchecked, or shows an error dialog.
 * The user toggles and opens items, and confirming calls the mark-confirmed use case and then
 * emits a CloseAction carrying the source. Navigation requests sit in the state's action field
 * until consumeNavigation clears them, so the UI must call it after handling one.
 */
package lt.selnenex.spark.features.briretix

import agreements.GetPendingAgreementsUseCase
import agreements.MarkAgreementsConfirmedUseCase
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import briretix.CloseAction
import briretix.MessageDialogState
import briretix.NavigateBackAction
import briretix.OpenWebViewAction
import briretix.PendingAgreementItem
import briretix.PendingAgreementsViewState
import app.util.ResourceProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import usecase2.UseCaseResult

internal class PendingAgreementsViewModel(
    private val getPendingAgreementsUseCase: GetPendingAgreementsUseCase,
    private val markAgreementsConfirmedUseCase: MarkAgreementsConfirmedUseCase,
    private val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Construction fails with IllegalArgumentException if the saved state holds no non-null
     * pendingAgreementSource.
     */
    private val uiState = MutableStateFlow(
        PendingAgreementsViewState(
            source = PendingAgreementsFragmentArgs.fromSavedStateHandle(savedStateHandle).pendingAgreementSource
        )
    )

    val state = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            when (val agreementsResult = getPendingAgreementsUseCase.execute()) {
                is UseCaseResult.Success -> {
                    uiState.update {
                        it.copy(
                            pendingAgreements = agreementsResult.data.map { agreement ->
                                PendingAgreementItem(agreement = agreement, checked = false)
                            }
                        )
                    }
                    // An empty success still stores the empty list, but it also shows the default
                    // error dialog.
                    if (agreementsResult.data.isEmpty()) showDefaultError()
                }
                is UseCaseResult.Error -> uiState.update {
                    it.copy(dialog = MessageDialogState(agreementsResult.error.errorMessage))
                }
            }
        }
    }

    private fun showDefaultError() {
        uiState.update {
            it.copy(dialog = MessageDialogState(resourceProvider.getString(R.string.tmin_erorr_dialog_default_message)))
        }
    }

    fun clearError() = uiState.update { it.copy(dialog = null) }

    fun toggleItem(item: PendingAgreementItem) {
        val items = state.value.pendingAgreements.toMutableList()
        // indexOf uses data class equality, so the item must equal the stored value, including its
        // checked flag. A stale copy gives -1 and the toggle is ignored.
        val index = items.indexOf(item)
        if (index > -1) {
            items[index] = item.copy(checked = !item.checked)
            uiState.update { it.copy(pendingAgreements = items.toList()) }
        }
    }

    fun openAgreement(item: PendingAgreementItem) {
        // A blank url, including an empty one, shows the default error instead of opening the web
        // view.
        if (item.agreement.url.isNotBlank()) {
            uiState.update {
                it.copy(
                    action = OpenWebViewAction(
                        item.agreement.url,
                        item.agreement.title
                    )
                )
            }
        } else {
            showDefaultError()
        }
    }

    fun confirmAgreements() {
        // The isLoading guard drops repeated taps while a confirm request is running. It is
        // cleared on both success and error.
        if (state.value.isLoading) return
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = markAgreementsConfirmedUseCase.execute()) {
                is UseCaseResult.Success -> uiState.update {
                    // The source comes from the state set at construction, so the fragment result
                    // names the flow that opened the screen.
                    it.copy(
                        isLoading = false,
                        action = CloseAction(state.value.source)
                    )
                }
                is UseCaseResult.Error -> uiState.update {
                    it.copy(
                        isLoading = false,
                        dialog = MessageDialogState(result.error.errorMessage)
                    )
                }
            }
        }
    }

    fun dismiss() {
        // Emits a back request, and the fragment pops the stack without posting a result.
        uiState.update { it.copy(action = NavigateBackAction) }
    }

    fun consumeNavigation() = uiState.update { it.copy(action = null) }

}
