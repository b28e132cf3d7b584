/*
 * Moves the map camera to the position and zoom carried by a ZoomPositionZoom command, stopping
 * any running animation first.
 */
package lt.selnenex.spark.function.map.presentation

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

class ZoomToPosition(
    private val map: GoogleMap,
    private val command: MapState.Command,
) : () -> Unit {

    override fun invoke() {
        animateToCenterZoom()
    }

    private fun animateToCenterZoom() {
        map.stopAnimation()
        // Any command other than ZoomPositionZoom makes this cast throw.
        val target = (command as MapState.Command.ZoomPositionZoom)
        val cameraPosition = CameraUpdateFactory.newLatLngZoom(
            target.position,
            target.zoom
        )
        // At zoom 10 the camera animates to the target, and at zoom 5 it jumps there instantly.
        if (map.cameraPosition.zoom > 6.0f) map.animateCamera(cameraPosition)
        else map.moveCamera(cameraPosition)
    }
}
