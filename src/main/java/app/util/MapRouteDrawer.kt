/*
 * Draws a recorded trip on a GoogleMap as one themed polyline with start and end markers, then
 * frames the camera on the route. The camera is first fitted to the route bounds and then has its
 * zoom capped once it goes idle, after which onZoomed runs. The added polyline and markers are
 * returned so that the caller holds the map objects created here.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.data.api.model.SparkLocation

@SuppressLint("VisibleForTests")
fun GoogleMap.drawTrip(
    context: Context,
    tripLocations: List<SparkLocation>,
    onZoomed: () -> Unit = {}
): Pair<List<Polyline>, List<Marker>> {
    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()

    val firstLocation: SparkLocation
    val lastLocation: SparkLocation
    // An empty list makes first() throw, which ends the call with two empty lists and nothing
    // drawn.
    try {
        firstLocation = tripLocations.first()
        lastLocation = tripLocations.last()
    } catch (e: NoSuchElementException) {
        return Pair(listOf(), listOf())
    }

    // Route
    val boundsBuilder = LatLngBounds.Builder()
    val polOptions = PolylineOptions()
        .width(context.resources.getDimension(R.dimen.MapRoutePolyLineWidth))
        .color(context.themeColor())

    tripLocations.forEach {
        boundsBuilder.include(it.latLng)
        polOptions.add(it.latLng)
    }

    addPolyline(polOptions).also { polylines.add(it) }

    val bounds = boundsBuilder.build()


    // Start Location
    val startMarker = addMarker(
        MarkerOptions()
            .position(firstLocation.latLng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_trip_start))
    )

    // addMarker's result is nullable here, and the assertion throws if no marker comes back.
    markers.add(startMarker!!)

    // End Location
    val endMarker = addMarker(
        MarkerOptions()
            .position(lastLocation.latLng)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_trip_end))
            .anchor(0.21f, 1.0f)
    )
    markers.add(endMarker!!)


    // Once the camera settles, cap the zoom level and notify
    fun limitZoomAndNotify() {
        // The listener removes itself, so the cap applies only to the idle that follows the bounds
        // move and not to later user gestures.
        setOnCameraIdleListener(null)
        // For example, a settled zoom of 17 gives 15.5 - 17 = -1.5, zooming out to 15.5. A zoom of
        // 12 gives 0 and keeps the view.
        val zoomChange: Float = cameraPosition.zoom.let {
            when {
                it > 15.5f -> 15.5f - it
                else -> 0.0f
            }
        }
        moveCamera(CameraUpdateFactory.zoomBy(zoomChange))
        onZoomed()
    }
    // Registered before the bounds move, so the idle event after that move is caught.
    setOnCameraIdleListener(::limitZoomAndNotify)

    // Init zoom
    val cu = CameraUpdateFactory.newLatLngBounds(bounds, 0)
    // Padding of 0 lets the route reach the map edges before the zoom cap runs.
    moveCamera(cu)
    mapType = GoogleMap.MAP_TYPE_NORMAL

    return Pair(polylines, markers)
}

/**
 * The theme's primary colour.
 */
fun Context.themeColor(): Int {
    val typedValue = android.util.TypedValue()
    theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
    return typedValue.data
}
