/*
 * A one-shot layout listener that detaches itself after the next layout and, if a map exists, runs
 * the camera controller's fitBounds. It then centers the map on the position in a ZoomToPosition
 * command at a zoom of at least 15.5.
 */
package lt.selnenex.spark.function.map.presentation

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import kotlin.math.max

class ZoomCommandOnLayout(
    private val fragment: MapFragment,
    private val command: MapState.Command,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Detaching first keeps the zoom from repeating on later layouts.
        view.removeOnLayoutChangeListener(this)
        val map = fragment.googleMap ?: return
        fragment.cameraController.fitBounds(
            map = map,
            boundsTopMarginDp = MapFragment.cameraPadding,
            bounds = fragment.boundsPadding,
            duration = 0,
        ) {
            map.stopAnimation()
            // A current zoom of 12 becomes 15.5, while 17 is kept.
            val zoom = max(map.cameraPosition.zoom, 15.5f)

            val position = CameraUpdateFactory.newLatLngZoom(
                (command as MapState.Command.ZoomToPosition).position,
                zoom,
            )
            // The zoom is read before the move, so above 6 the camera animates and otherwise it
            // jumps.
            if (map.cameraPosition.zoom > 6.0f) map.animateCamera(position)
            else map.moveCamera(position)
        }
    }
}
