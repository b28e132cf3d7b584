/*
 * Forwards each car filter the flow emits, null included, to the map view model as a
 * received-filter event.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import app.draritix.CarFilter

/**
 * Passes filter changes to the map view model.
 */
internal class ItemCollector(
    private val fragment: MapFragment
) : FlowCollector<CarFilter?> {
    /**
     * The flow and direct callers share one path, so emit adds no behaviour.
     */
    override suspend fun emit(value: CarFilter?) = collectItem(value)

    suspend fun collectItem(filter: CarFilter?) {
        fragment.viewModel.send(MapState.Event.ReceivedFilterEvent(filter))
    }
}
