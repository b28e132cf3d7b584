package lt.selnenex.spark.function.maintenance

/**
 * Lists the two maintenance layers, Cars and Availability.
 */
enum class MaintenanceLayers {
    Cars, Availability
}
