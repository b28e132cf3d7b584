package lt.selnenex.spark.function.maintenance

/**
 * Enumerates the six quick filter choices for maintenance cars.
 */
enum class QuickFilter {
    ServiceRequired, Deactivated, All, P2P, Idle, Unlocked
}
