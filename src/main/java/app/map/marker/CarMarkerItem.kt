/*
 * Pairs a car id with its map position as a LatLng.
 */
package app.map.marker

import com.google.android.gms.maps.model.LatLng

data class CarMarkerItem(val carId: Long, val position: LatLng)
