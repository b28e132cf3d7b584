package maintenance

/**
 * One corner of a city sector's outline, in degrees.
 */
data class PolygonBoundsEntity(
    val latitude: Double,
    val longitude: Double
)
