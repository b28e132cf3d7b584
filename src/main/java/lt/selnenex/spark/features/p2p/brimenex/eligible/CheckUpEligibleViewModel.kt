/*
 * Keeps the eligibility screen's state and publishes it read-only through state. The state starts
 * with a car id taken from the navigation arguments. Each handler writes a navigation action into
 * that state, and clearAction sets it back to null. If the profile present at construction belongs
 * to a host, a coroutine passes the car id to SetHostStatusUseCase. The same host check later
 * decides where continue leads.
 */
package lt.selnenex.spark.features.p2p.brimenex.eligible

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkup.eligible.CarEligibleViewState
import app.checkup.eligible.HostRegistrationAction
import app.checkup.eligible.NavigateToMainAction
import app.checkup.eligible.NavigateToTimelineAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import p2p.host.SetHostStatusUseCase
import settings2.ProfileRepository

class CheckUpEligibleViewModel(
    savedStateHandle: SavedStateHandle,

    private val profileRepository: ProfileRepository,
    private val markCarAsReviewedUseCase: SetHostStatusUseCase,
) : ViewModel() {

    /**
     * This is initialized before the init block runs, so the car id is already in the state value
     * that init and updateContinueAction read.
     */
    private val mutableState: MutableStateFlow<CarEligibleViewState> =
        MutableStateFlow(CarEligibleViewState(CarEligibleFragmentArgs.fromSavedStateHandle(savedStateHandle).carId))
    val state: StateFlow<CarEligibleViewState> = mutableState.asStateFlow()

    /**
     * This does not set the action to null; it sends the user to main, the same as onBackPressed.
     */
    fun onCloseClicked() {
        mutableState.update { it.copy(action = NavigateToMainAction.INSTANCE) }
    }

    init {
        // Only the profile value held at construction is checked, so a null profile here, or one
        // that becomes a host later, never triggers the call.
        val profile = profileRepository.profileFlow.value
        // Hosts get the car marked as reviewed as soon as the screen opens
        if (profile?.isHost == true) {
            viewModelScope.launch {
                markCarAsReviewedUseCase.execute(mutableState.value.carId)
            }
        }
    }

    fun onBackPressed() {
        mutableState.update { it.copy(action = NavigateToMainAction.INSTANCE) }
    }

    fun updateContinueAction() {
        val profile = profileRepository.profileFlow.value
        // For example, a host goes to the timeline, while a null profile or a non-host gets
        // HostRegistrationAction carrying the car id.
        val action = if (profile?.isHost == true) NavigateToTimelineAction.INSTANCE else HostRegistrationAction(mutableState.value.carId)
        mutableState.update { it.copy(action = action) }
    }

    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }
}
