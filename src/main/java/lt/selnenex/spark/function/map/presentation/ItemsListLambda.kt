/*
 * Wraps a list of possibly null items in a FetchedParkingAreas event and dispatches it to the map
 * store unchanged.
 */
package lt.selnenex.spark.function.map.presentation

class ItemsListLambda(private val fragment: MapFragment) {
    suspend fun invoke(items: List<Item?>) {
        fragment.mapStore()
            .dispatch(MapState.MapEvent.FetchedParkingAreas(items))
    }
}
