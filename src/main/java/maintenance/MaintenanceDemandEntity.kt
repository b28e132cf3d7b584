package maintenance

/**
 * How many cars a city sector has and how many it should have.
 */
data class MaintenanceDemandEntity(
    val id: Int,
    val carCurrentCount: Int,
    val carDemandedCount: Int
)
