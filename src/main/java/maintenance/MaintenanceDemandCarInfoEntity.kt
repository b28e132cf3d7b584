/*
 * Pairs a list of car info entries with a list of demand entries.
 */
package maintenance

data class MaintenanceDemandCarInfoEntity(
    val carMaintenances: List<MaintenanceCarInfoEntity>,
    val demands: List<MaintenanceDemandEntity>
)
