/*
 * Radar settings snapshot: start time defaulting to creation time, a 500-meter radius and two
 * loading flags.
 */
package app.carsearch

data class RadarDetails(
    val startTimeMillis: Long = System.currentTimeMillis(),
    val radiusMeters: Int = 500,
    val isClearing: Boolean = false,
    val isApplying: Boolean = false,
)
