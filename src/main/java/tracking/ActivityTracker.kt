package tracking

import android.app.Activity
import items.ItemSource

/**
 * Keeps the app's activities and tells registered listeners of their lifecycle.
 */
interface ActivityTracker {

    /** The tracked activities the source lets through (all of them for null). */
    fun items(source: ItemSource?): List<Activity>

    fun register(listener: LifecycleListener)

    fun unregister(listener: LifecycleListener)
}
