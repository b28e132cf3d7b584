package lt.selnenex.spark.function.map.presentation

import androidx.lifecycle.ViewModel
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
}
