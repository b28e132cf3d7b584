package lt.selnenex.spark.function.map.presentation

/**
 * A car named by another screen for the map to show (AppNavigator.showMapCars): the map keeps
 * the cars it knows with these ids.
 */
data class BasicMapCar(
    val id: Long,
    val plateNumber: String,
)
