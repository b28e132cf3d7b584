/*
 * Request body for a radar: circle centre, radius in meters, start time.
 */
package lt.selnenex.spark.shared.data.api.model

data class ActivateRadarRequest(
    val centerLatitude: Double,
    val centerLongitude: Double,
    val radiusMeters: Int,
    val startTime: Long,
)
