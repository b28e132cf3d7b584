package maintenance

/**
 * Car entity, that is used in [MaintenanceEntity]
 */
data class MaintenanceCarInfoEntity(
    val id: Long,
    val location: Location,
    val activated: Boolean
)
