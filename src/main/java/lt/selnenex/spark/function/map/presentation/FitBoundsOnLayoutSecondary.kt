/*
 * A one-shot layout listener that detaches itself, checks that the fragment has a map, and asks
 * the camera controller to fit bounds. It does this with no duration and the fragment's padding,
 * and finishes with a lambda that moves the camera onto the builder's bounds.
 */
package lt.selnenex.spark.function.map.presentation

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

class FitBoundsOnLayoutSecondary(
    private val fragment: MapFragment,
    private val builder: LatLngBounds.Builder,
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
        // Detaching before any work keeps the fit from repeating on each later layout, even when
        // the map is still null.
        view.removeOnLayoutChangeListener(this)
        val map = fragment.googleMap ?: return
        fragment.cameraController.fitBounds(
            map = map,
            boundsTopMarginDp = MapFragment.cameraPadding,
            bounds = fragment.boundsPadding,
            duration = 0,
        ) {
            // Any running camera animation is cancelled before the new update is issued.
            map.stopAnimation()
            val cameraPosition = CameraUpdateFactory.newLatLngBounds(builder.build(), 0)
            // build() above throws when the builder holds no points; at zoom 8 the camera
            // animates, and at zoom 6 or below it moves instantly.
            if (map.cameraPosition.zoom > 6.0f) map.animateCamera(cameraPosition)
            else map.moveCamera(cameraPosition)
        }
    }
}
