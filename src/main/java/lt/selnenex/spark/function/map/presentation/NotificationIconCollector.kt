/*
 * Collects map view states and shows the notification icon only while the state reports unread
 * messages, otherwise setting it GONE so it takes no layout space.
 */
package lt.selnenex.spark.function.map.presentation

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.map.state.MapViewState

class NotificationIconCollector(private val map: MapFragment) : FlowCollector<MapViewState> {
    override suspend fun emit(value: MapViewState) {
        map.binding.notificationIcon.visibility =
            if (value.hasUnreadMessages) View.VISIBLE else View.GONE
    }
}
