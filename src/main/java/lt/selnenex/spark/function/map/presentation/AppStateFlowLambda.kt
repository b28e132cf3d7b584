/*
 * Collects the app state repository's shared flow into an AppStateCollector until the flow ends or
 * the coroutine is cancelled.
 */
package lt.selnenex.spark.function.map.presentation

class AppStateFlowLambda(private val fragment: MapFragment) {
    suspend fun invoke() {
        with(fragment) {
            appStateRepository().sharedStateFlow.collect(AppStateCollector(fragment))
        }
    }
}
