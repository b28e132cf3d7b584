package lt.selnenex.spark.function.map.presentation

import androidx.lifecycle.ViewModel
import app.map.state.CarRateViewModel
import app.map.state.MapViewState
import app.map.state.MembershipEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds the map's [MapState] across configuration changes: [send] and [dispatch] run an event
 * through the state's reducer, [state] gives every new state to the screen.
 */
class MapViewModel : ViewModel() {
    private val _state = MutableStateFlow(MapState())
    val state: StateFlow<MapState> = _state.asStateFlow()

    val currentState: MapState
        get() = _state.value

    fun send(event: MapState.Event) {
        _state.update { it.reduce(event) }
    }

    fun dispatch(event: MapState.MapEvent) {
        _state.update { it.reduce(event) }
    }

    /**
     * The selected car's rates model the screen shows beside this one: its view state (unread
     * messages) and its one-off membership events.
     */
    lateinit var rates: CarRateViewModel

    fun mapViewState(): StateFlow<MapViewState> = rates.uiState

    fun pendingAgreementEvents(): Flow<MembershipEvent> = rates.eventFlow

    /**
     * The paid parking zones the map was given; none are loaded for the map yet.
     */
    private val parkingZones = MutableStateFlow<List<Item?>>(emptyList())

    fun parkingAreas(): StateFlow<List<Item?>> = parkingZones

    /**
     * Signed out, the map holds no profile.
     */
    fun onLoggedOut() = send(MapState.Event.ReceivedProfileEvent(null))
}
