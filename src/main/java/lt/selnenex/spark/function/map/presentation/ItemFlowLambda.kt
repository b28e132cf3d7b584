package lt.selnenex.spark.function.map.presentation

/**
 * Collects the filter flow into an [ItemCollector].
 */
internal class ItemFlowLambda(
    private val fragment: MapFragment
) {
    suspend operator fun invoke() {
        // Suspends until the filter flow completes or the caller is cancelled.
        fragment.mapFlows.filterFlow().collect(ItemCollector(fragment))
    }
}
