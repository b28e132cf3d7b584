package lt.selnenex.spark.shared.data.api.model

/**
 * One corner of a parking area's outline.
 */
data class ParkingAreaBound(
    val latitude: Double,
    val longitude: Double,
)
