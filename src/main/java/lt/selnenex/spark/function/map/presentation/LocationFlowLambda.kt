package lt.selnenex.spark.function.map.presentation

/**
 * Collects the location flow into a [LocationCollector].
 */
internal class LocationFlowLambda(
    private val fragment: MapFragment
) {
    suspend operator fun invoke() {
        // Suspends for as long as the flow emits; cancelling the caller's scope stops collection.
        fragment.locationSource.observeLocation().collect(LocationCollector(fragment))
    }
}
