/*
 * Identifies a polygon area by an integer id and its list of bounds.
 */
package maintenance

data class PolygonArea(
    val id: Int,
    val bounds: List<PolygonBoundsEntity>
)
