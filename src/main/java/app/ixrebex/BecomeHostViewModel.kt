/*
 * Turns screen clicks into pending actions held in a state flow, and runs GetSysaLiaUseCase once
 * when the view model is created. Each click handler replaces any pending action, so only the
 * latest one is kept. clearAction resets it to null, so an observer that has acted on an action
 * can clear it and not handle it twice.
 */
package app.ixrebex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import p2p.host.GetSysaLiaUseCase

class BecomeHostViewModel(
    getSysaLiaUseCase: GetSysaLiaUseCase,
) : ViewModel() {

    /**
     * This block runs before stateHolder is initialised, which works only because the coroutine
     * never touches the state; the result of execute is discarded.
     */
    init {
        viewModelScope.launch {
            getSysaLiaUseCase.execute()
        }
    }

    private val stateHolder = MutableStateFlow(BecomeHostViewState())

    val uiState: StateFlow<BecomeHostViewState> = stateHolder.asStateFlow()

    fun onGetStartedClicked() {
        stateHolder.update {
            it.withAction(CarDetailsIntroAction)
        }
    }

    fun onMenuClicked() {
        stateHolder.update {
            it.withAction(MenuAction)
        }
    }

    fun onHowItWorksClicked() {
        stateHolder.update {
            it.withAction(HowItWorksAction)
        }
    }

    fun onSysaLiaClicked() {
        stateHolder.update {
            it.withAction(SysaLiaAction)
        }
    }

    fun onNecessaryDocumentsClicked() {
        stateHolder.update {
            it.withAction(NecessaryDocumentsAction)
        }
    }

    /**
     * Null marks the last action as consumed.
     */
    fun clearAction() {
        stateHolder.update {
            it.withAction(null)
        }
    }
}
