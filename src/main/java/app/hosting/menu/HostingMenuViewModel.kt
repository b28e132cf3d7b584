/*
 * Holds the hosting menu's screen state in a StateFlow and turns menu clicks into one-shot actions
 * or a dialog. On creation it starts loading help FAQ data and stores its url and title in state
 * only when the use case returns Success. A click on the help item waits for that load if it is
 * still running, then either opens a web view or shows a help-unavailable dialog. The screen must
 * consume each action and then call clearAction, and dismissHelp clears the dialog.
 */
package app.hosting.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import p2p.host.GetP2PHelpFaqUseCase
import usecase2.UseCaseResult

class HostingMenuViewModel(private val getP2PHelpFaqUseCase: GetP2PHelpFaqUseCase) : ViewModel() {

    private val _state = MutableStateFlow(HostingMenuViewState())

    val state: StateFlow<HostingMenuViewState> = _state.asStateFlow()

    /**
     * Kept so that a help click arriving while the FAQ request is still running can put off its
     * decision until the load ends.
     */
    private var helpLoadJob: Job? = null

    init {
        helpLoadJob = viewModelScope.launch {
            val result = getP2PHelpFaqUseCase.execute()
            // On any other result the help fields stay empty, so a later help click shows
            // HelpUnavailable.
            if (result is UseCaseResult.Success) {
                _state.update {
                    it.copy(
                        helpUrl = result.data.url.orEmpty(),
                        helpTitle = result.data.title.orEmpty()
                    )
                }
            }
        }
    }

    private fun updateHelpAction() {
        if (state.value.helpUrl.isNotEmpty()) {
            _state.update {
                it.copy(
                    action = HostingMenuAction.OpenWebView(
                        url = state.value.helpUrl,
                        title = state.value.helpTitle
                    )
                )
            }
        } else {
            _state.update { it.copy(dialog = HostingMenuDialog.HelpUnavailable) }
        }
    }

    fun onMenuItemClicked(item: HostingMenuItem) {
        // Each case only sets an action; the screen reads it from state and must call clearAction
        // afterwards.
        when (item) {
            HostingMenuItem.MenuItemOne -> onHelpRequested()
            HostingMenuItem.MenuItemTwo -> _state.update { it.copy(action = HostingMenuAction.NavigateToCarDetails) }
            HostingMenuItem.MenuItemThree -> _state.update { it.copy(action = HostingMenuAction.NavigateToVisibility) }
            HostingMenuItem.MenuItemFour -> _state.update { it.copy(action = HostingMenuAction.NavigateToMyMembership) }
            HostingMenuItem.MenuItemFive -> _state.update { it.copy(action = HostingMenuAction.NavigateToAddCard) }
            HostingMenuItem.MenuItemSix -> _state.update { it.copy(action = HostingMenuAction.NavigateToPaidPlan) }
        }
    }

    // Waits for the help data still loading before deciding what to show.
    private fun onHelpRequested() {
        if (helpLoadJob?.isActive == true) {
            // invokeOnCompletion also runs the handler if the job ends by cancellation, and runs
            // it at once if the job finished after the isActive check.
            helpLoadJob?.invokeOnCompletion {
                updateHelpAction()
            }
        } else {
            updateHelpAction()
        }
    }

    fun dismissHelp() {
        _state.update { it.copy(dialog = null) }
    }

    fun onMenuDismissed() {
        _state.update { it.copy(action = HostingMenuAction.NavigateBack) }
    }

    fun onSecondaryNavigation() {
        _state.update { it.copy(action = HostingMenuAction.SecondaryNavigation) }
    }

    fun clearAction() {
        _state.update { it.copy(action = null) }
    }
}
