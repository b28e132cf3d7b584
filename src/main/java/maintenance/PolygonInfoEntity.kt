package maintenance

/**
 * Polygon area with center and how many cars needed
 */
data class PolygonInfoEntity(
    val id: Int,
    val carCurrentCount: Int,
    val carDemandedCount: Int,
    val center: Location?,
    val bounds: List<PolygonBoundsEntity>
) {
    /**
     * Shown as current over demanded, e.g. 3 current and 5 demanded gives "3/5".
     */
    val carCountText: String
        get() = "$carCurrentCount/$carDemandedCount"

    /**
     * Equal counts are not a shortage; only demand above the current count is.
     */
    val isCarShortage: Boolean
        get() = carDemandedCount > carCurrentCount
}
