package menustate

import lt.selnenex.spark.features.p2p.domain.model.HostNotificationState
import menu.item.MenuItem2

/**
 * What the menu screen shows: its items, whether the user may become a host or is one, and the
 * host's car notifications. The default is the empty menu shown until the first result arrives.
 */
data class MenuState(
    val menuItems: List<MenuItem2> = emptyList(),
    val canChange: Boolean = false,
    val isHost: Boolean = false,
    val hostNotificationState: HostNotificationState? = null,
) {
    fun items(): List<MenuItem2> = menuItems

    // The first button opens the hosting flow (onP2pClicked), shown to users who may become hosts.
    fun firstButtonVisible(): Boolean = canChange

    fun secondButtonVisible(): Boolean = isHost
}
