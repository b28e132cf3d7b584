package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.shared.data.model.Car

/**
 * Passes car lists to the map view model after showing the progress and a short delay.
 */
internal class DelayedListCollector(
    private val fragment: MapFragment
) : FlowCollector<List<Car>> {
    override suspend fun emit(value: List<Car>) = collectDelayedList(value)

    suspend fun collectDelayedList(cars: List<Car>) {
        // Progress is shown before the pause so it is visible for at least 300 ms per list.
        fragment.carsProgress().show()
        // The delay runs inside emit, so upstream emissions wait behind it and a burst of lists
        // arrives spaced out.
        delay(300)
        fragment.viewModel.send(MapState.Event.FetchedCarsEvent(cars))
    }
}
