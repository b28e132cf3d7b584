/*
 * Measures the distance from a SparkLocation to a LatLng with android.location.Location and turns
 * it into a localized meters-or-kilometers string.
 */
package app.util

import lt.selnenex.spark.R
import android.content.Context
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import lt.selnenex.spark.shared.data.api.model.SparkLocation

fun SparkLocation.distanceMeters(location: LatLng): Float {
    val cLoc = Location("api").apply {
        latitude = this@distanceMeters.latitude
        longitude = this@distanceMeters.longitude
    }
    val pLoc = Location("gps").apply { setLatLng(location) }
    return pLoc.distanceTo(cLoc)
}

fun SparkLocation.distanceText(context: Context, location: LatLng): String {
    var dist = distanceMeters(location).toInt()
    return context.getString(
        if (dist >= 1000) {
            dist /= 1000
            R.string.kilometersAway
        } else
            R.string.metersAway, dist
    )

}

fun Location.setLatLng(latLng: LatLng) {
    latitude = latLng.latitude
    longitude = latLng.longitude
}
