/*
 * Forwards each host notification state from the peer-to-peer flow to the map store as a
 * ReceivedHostNotificationState event, without filtering.
 */
package lt.selnenex.spark.function.map.presentation

import kotlinx.coroutines.flow.FlowCollector
import lt.selnenex.spark.features.p2p.domain.model.HostNotificationState

class P2pCollector(private val fragment: MapFragment) : FlowCollector<HostNotificationState> {
    override suspend fun emit(value: HostNotificationState) = handleP2p(value)

    suspend fun handleP2p(hostNotificationState: HostNotificationState) {
        fragment.mapStore()
            .dispatch(MapState.MapEvent.ReceivedHostNotificationState(hostNotificationState))
    }
}
