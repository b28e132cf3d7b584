package util

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import app.util.distanceMeters
import lt.selnenex.spark.shared.data.api.model.SparkLocation

/**
 * Metres from [location] to [latLng]; null when there is no position to measure from.
 */
fun distanceMeters(location: SparkLocation, latLng: LatLng?): Float? = latLng?.let { location.distanceMeters(it) }

/**
 * The platform's location as the app's own type, with no address.
 */
fun toSparkLocation(location: Location) = SparkLocation(location.latitude, location.longitude, "")
