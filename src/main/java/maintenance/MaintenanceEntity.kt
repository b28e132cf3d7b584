/*
 * Bundles car info entries together with polygon info entries in one value.
 */
package maintenance

data class MaintenanceEntity(
    val cars: List<MaintenanceCarInfoEntity>,
    val polygons: List<PolygonInfoEntity>
)
