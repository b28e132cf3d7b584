package app.carsearch

import com.google.android.gms.maps.GoogleMap

/**
 * Holds the persistent default padding, which starts at zero on all sides until updatePadding is
 * called.
 */
class MapPadding() {
    private var top: Int = 0
    private var bottom: Int = 0
    private var left: Int = 0
    private var right: Int = 0

    private fun applyPadding(map: GoogleMap) {
        map.setPadding(left, top, right, bottom)
    }

    /** Allows to temporarily apply map padding different than the default one. */
    fun applyPaddingThenRun(
        googleMap: GoogleMap,
        horizontalPadding: Int,
        bottomPadding: Int,
        topPadding: Int = top,
        action: () -> Unit,
    ) {
        // Left and right both get horizontalPadding, so this temporary padding is always
        // symmetric.
        googleMap.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        action()
        // Runs after action returns; if action throws, the temporary padding stays on the map.
        applyPadding(googleMap) // re-apply the default padding
    }

    /** Allows to change the default padding (persistent). */
    fun updatePadding(
        googleMap: GoogleMap,
        bottomPadding: Int = bottom,
        topPadding: Int = top,
        leftPadding: Int = left,
        rightPadding: Int = right,
    ) {
        top = topPadding
        bottom = bottomPadding
        left = leftPadding
        right = rightPadding
        // Omitted arguments keep their current stored value, so a partial update changes only the
        // named sides.
        applyPadding(googleMap)
    }
}
