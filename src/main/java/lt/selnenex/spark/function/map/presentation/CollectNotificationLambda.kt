/*
 * Collects the map view-state flow into a NotificationIconCollector, suspending until the flow
 * ends or the coroutine is cancelled.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.CoroutineScope

class CollectNotificationLambda(private val map: MapFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        map.viewModel.mapViewState().collect(NotificationIconCollector(map))
    }
}
