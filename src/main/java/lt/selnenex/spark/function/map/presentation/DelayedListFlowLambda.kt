package lt.selnenex.spark.function.map.presentation

/**
 * Collects the cars flow into a [DelayedListCollector].
 */
internal class DelayedListFlowLambda(
    private val fragment: MapFragment
) {

    suspend operator fun invoke() {
        // Suspends until the cars flow completes or the caller is cancelled.
        fragment.mapFlows.carsFlow().collect(DelayedListCollector(fragment))
    }

}
