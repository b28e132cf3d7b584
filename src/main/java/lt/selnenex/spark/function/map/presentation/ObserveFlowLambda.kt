/*
 * Collects the view model's pending agreement events into a PendingAgreementEventCollector,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.CoroutineScope

class ObserveFlowLambda(private val map: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        map.viewModel.pendingAgreementEvents().collect(PendingAgreementEventCollector(map))
    }
}
