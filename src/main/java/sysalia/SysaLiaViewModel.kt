/*
 * Loads the hostable car models once, when the view model is created, and exposes them as one
 * StateFlow together with loading, navigation and error-dialog state. The screen reads viewState,
 * follows a non-null route and then calls consumeRoute, and calls dismissDialog once the dialog is
 * closed. Each click handler only sets route, so a route stays set until it is consumed.
 */
package sysalia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.torrono.TorroNoModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import p2p.host.GetSysaLiaUseCase
import usecase2.UseCaseResult

/** Where the eligible cars screen goes next (OpenCarDetailsIntroAction, OpenHowItWorksAction, NavigateToCarDetails: back). */
interface SysaLiaRoute

object NavigateToCarDetails : SysaLiaRoute

data class SysaLiaErrorDialog(val message: String)

data class SysaLiaViewState(
    val cars: List<TorroNoModel> = emptyList(),
    val isLoading: Boolean = true,
    val route: SysaLiaRoute? = null,
    val dialog: SysaLiaErrorDialog? = null,
)

/** The car models that may be hosted (GET torroNo/models). */
class SysaLiaViewModel(
    getSysaLiaUseCase: GetSysaLiaUseCase,
) : ViewModel() {

    private val state = MutableStateFlow(SysaLiaViewState())

    val viewState: StateFlow<SysaLiaViewState> = state.asStateFlow()

    init {
        // Runs in viewModelScope, so the request is cancelled with the view model and runs once
        // per instance; isLoading starts true and becomes false on either result.
        viewModelScope.launch {
            when (val result = getSysaLiaUseCase.execute()) {
                is UseCaseResult.Success -> state.update { it.copy(cars = result.data, isLoading = false) }
                is UseCaseResult.Error -> state.update { it.copy(isLoading = false, dialog = SysaLiaErrorDialog(result.error.errorMessage)) }
            }
        }
    }

    fun onGetStartedClicked() = state.update { it.copy(route = OpenCarDetailsIntroAction.INSTANCE) }

    fun onDifferentCarClicked() = state.update { it.copy(route = OpenHowItWorksAction.INSTANCE) }

    fun onBackClicked() = state.update { it.copy(route = NavigateToCarDetails) }

    /**
     * A StateFlow hands its last value to each new collector, so without clearing, the screen
     * would navigate again when it resubscribes.
     */
    fun consumeRoute() = state.update { it.copy(route = null) }

    fun dismissDialog() = state.update { it.copy(dialog = null) }
}
