/*
 * Collects the help repository's help data flow into a HelpDataCollector until the flow ends or
 * the coroutine is cancelled.
 */
package lt.selnenex.spark.function.map.presentation

class HelpDataFlowLambda(private val fragment: MapFragment) {
    suspend fun invoke() {
        with(fragment) {
            helpRepository().getHelpDataFlow().collect(HelpDataCollector(fragment))
        }
    }
}
