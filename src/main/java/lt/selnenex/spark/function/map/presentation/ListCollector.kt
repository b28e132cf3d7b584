/*
 * Forwards each station list the flow emits to the map view model as a fetched-stations event,
 * with no filtering, delay or state of its own.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.shared.data.api.model.Station

/**
 * Passes station lists to the map view model.
 */
internal class ListCollector(
    private val fragment: MapFragment
) : FlowCollector<List<Station>> {
    override suspend fun emit(value: List<Station>) = collectList(value)

    suspend fun collectList(stations: List<Station>) {
        fragment.viewModel.send(MapState.Event.FetchedStationsEvent(stations))
    }
}
