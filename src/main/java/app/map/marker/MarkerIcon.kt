package app.map.marker

import com.google.android.gms.maps.model.BitmapDescriptor

/**
 * Data class that is used to hold the BitmapDescriptor of the marker that we show in the map.
 */
data class MarkerIcon(val icon: BitmapDescriptor?)
