package lt.selnenex.spark.function.map.presentation

/**
 * Collects the stations flow into a [ListCollector].
 */
internal class ListFlowLambda(
    private val fragment: MapFragment
) {

    suspend operator fun invoke() {
        // Suspends until the stations flow completes or the caller is cancelled.
        fragment.mapFlows.stationsFlow().collect(ListCollector(fragment))
    }

}
