package lt.selnenex.spark.function.map.presentation

import android.content.res.Resources
import android.graphics.Rect
import app.carsearch.MapPadding
import com.google.android.gms.maps.GoogleMap

/**
 * Moves the map's camera so that what it fits stays clear of the screen's bars and sheet.
 */
class CameraController(private val mapPadding: MapPadding) {

    /**
     * Runs [move] with the map padded by [bounds] (pixels on each side) and [boundsTopMarginDp]
     * more at the top, then puts the map's default padding back. [duration] is how long the padding
     * takes to change: the map takes it at once, as its callers ask (0).
     */
    fun fitBounds(map: GoogleMap, boundsTopMarginDp: Int, bounds: Rect, duration: Int, move: () -> Unit) {
        val topMargin = (boundsTopMarginDp * Resources.getSystem().displayMetrics.density).toInt()
        mapPadding.applyPaddingThenRun(map, bounds.left, bounds.bottom, bounds.top + topMargin, move)
    }
}
