package items

import android.app.Activity

/**
 * Picks the activities an ActivityTracker returns.
 */
fun interface ItemSource {
    fun accepts(activity: Activity): Boolean
}
