/*
 * Holds the tutorial dialog's screen state and turns button presses into one-shot navigation
 * commands for the dialog to carry out. On creation it reads the launch flags from the saved state
 * and starts loading pages, which reach the state only when the load succeeds. Commands pass
 * through a buffered channel that is read as a flow, so each one is delivered to a single
 * collector. The dialog reports the visible page back through setCurrentPage, which goToNextPage
 * then reads.
 */
package lt.selnenex.spark.features.tutorial.presentation

import app.agreement.AgreementTipsUseCase
import app.agreement.ToggleAppSettingsUseCase
import app.agreement.TutorialFinishedParams
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tutorial.TutorialDialogViewState
import usecase2.UseCaseResult

internal class TutorialViewModel(
    private val getTutorialPagesUseCase: AgreementTipsUseCase,
    private val setTutorialFinishedUseCase: ToggleAppSettingsUseCase,
    savedStateHandle: SavedStateHandle,

    ) : ViewModel() {

    private val state = MutableStateFlow(TutorialDialogViewState())

    val uiState: StateFlow<TutorialDialogViewState> = state.asStateFlow()

    /**
     * Buffered so that commands sent before the dialog starts collecting wait in the channel
     * instead of being dropped, up to the buffer size.
     */
    private val eventChannel = Channel<TutorialAction>(Channel.BUFFERED)

    val events: Flow<TutorialAction> = eventChannel.receiveAsFlow()

    init {
        val args = TutorialDialogFragmentArgs.fromSavedStateHandle(savedStateHandle)

        state.update {
            it.copy(
                openedFromHelpPage = args.fromHelpPage,
                updateMapState = args.updateMapState
            )
        }

        loadPages()
    }

    private fun sendEvent(event: TutorialAction) =
        eventChannel.trySend(event)

    private fun loadPages() {
        viewModelScope.launch {
            val result = getTutorialPagesUseCase.execute()
            // On a failed load the page list keeps its default value and nothing is reported.
            if (result is UseCaseResult.Success) {
                state.update { it.copy(pages = result.data) }
            }
        }
    }

    fun onSkipClicked() {
        sendEvent(TutorialAction.Skip)
    }

    fun onNextClicked() {
        // Example: when the dialog is opened from help with updateMapState also true, the help
        // check wins and Skip is sent.
        if (uiState.value.openedFromHelpPage) {
            // Opened from the help page
            sendEvent(TutorialAction.Skip)
        } else if (uiState.value.updateMapState) {
            // Opened with a map state update
            sendEvent(TutorialAction.Finish)
        } else {
            // Default behavior
            sendEvent(TutorialAction.Next)
        }
    }

    fun goToNextPage() {
        // Relies on setCurrentPage having been called with the shown page; from position 2 this
        // sends GoTo(3) without checking the page count.
        val nextPosition = uiState.value.currentPosition + 1
        sendEvent(TutorialAction.GoTo(nextPosition))
    }

    fun setCurrentPage(page: Int) {
        state.update {
            it.copy(
                currentPosition = page
            )
        }
    }

    fun finishTutorial() {
        // The dialog closes right after this call and clears its view model; NonCancellable keeps
        // that from cancelling the save before the IO thread has written the flag.
        viewModelScope.launch(NonCancellable) {
            setTutorialFinishedUseCase.execute(TutorialFinishedParams(uiState.value.openedFromHelpPage))
        }
    }

}
