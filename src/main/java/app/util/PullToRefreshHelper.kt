package app.util

import android.view.View
import androidx.core.view.ViewCompat

/**
 * For a scrolling view inside a parent that is pulled or dragged (a sheet, a refresh layout):
 * setup lets the view scroll first through nested scrolling; detach gives the gesture back.
 */
object PullToRefreshHelper {
    fun setup(view: View) = ViewCompat.setNestedScrollingEnabled(view, true)

    fun detach(view: View) = ViewCompat.setNestedScrollingEnabled(view, false)
}
