/*
 * Draws a search spot on a Google map as a centered pin icon with four filled concentric circles,
 * and keeps all five map objects so that remove can take them off together. newInstance adds the
 * marker first, then one circle at each quarter step of the given radius, all in the same radar
 * color.
 */
package lt.selnenex.spark.function.map

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import lt.selnenex.spark.R
import app.util.radarCircleColor

/**
 * circle1 holds the largest ring and circle4 the smallest, which is the reverse of the local names
 * in newInstance.
 */
internal data class RadarPin(
    private val center: Marker,
    private val circle1: Circle,
    private val circle2: Circle,
    private val circle3: Circle,
    private val circle4: Circle,
) {

    fun remove() {
        center.remove()
        circle1.remove()
        circle2.remove()
        circle3.remove()
        circle4.remove()
    }

    companion object {

        fun newInstance(context: Context, googleMap: GoogleMap, location: LatLng, radius: Double): RadarPin {
            val center = addCenterMarker(googleMap, location)

            // For a radius of 400 metres, the rings get radii of 100, 200, 300 and 400.
            val circleOne = addCircle(googleMap, location, radius / 4, context.radarCircleColor())
            val circleTwo = addCircle(googleMap, location, radius / 2, context.radarCircleColor())
            val circleThree = addCircle(googleMap, location, radius / 4 * 3, context.radarCircleColor())
            val circleFour = addCircle(googleMap, location, radius, context.radarCircleColor())

            // Largest ring first, smallest last
            return RadarPin(center, circleFour, circleThree, circleTwo, circleOne)
        }

        private fun addCircle(googleMap: GoogleMap, location: LatLng, radius: Double, color: Int): Circle {
            return googleMap.addCircle(
                CircleOptions()
                    .center(location)
                    .radius(radius)
                    .fillColor(color)
                    .strokeWidth(0f)
            )
        }

        /**
         * The !! turns a null result from addMarker into a NullPointerException, so newInstance
         * fails instead of building a pin without a center.
         */
        private fun addCenterMarker(googleMap: GoogleMap, location: LatLng): Marker = googleMap.addMarker(
            MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_search))
                .anchor(0.5F, 0.5F)
        )!!
    }
}
