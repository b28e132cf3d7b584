/*
 * Forwards each app state emitted by the flow to the map fragment's store as a ChangedAppState
 * event, one dispatch per emission.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.shared.data.model.AppState

class AppStateCollector(private val fragment: MapFragment) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) = handleAppState(value)

    suspend fun handleAppState(state: AppState) {
        fragment.mapStore()
            .dispatch(MapState.MapEvent.ChangedAppState(state))
    }
}
