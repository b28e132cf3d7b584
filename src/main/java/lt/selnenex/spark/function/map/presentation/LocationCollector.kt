/*
 * Converts each Android location the flow emits with toSparkLocation and sends the result to the
 * map view model as a received-location event.
 */
package lt.selnenex.spark.function.map.presentation

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector
import util.toSparkLocation

/**
 * Passes location updates to the map view model.
 */
internal class LocationCollector(
    private val fragment: MapFragment
) : FlowCollector<Location> {
    override suspend fun emit(value: Location) = collectLocation(value)

    suspend fun collectLocation(location: Location) {
        fragment.viewModel.send(MapState.Event.ReceivedLocationEvent(toSparkLocation(location)))
    }
}
