package app.usecase

import lt.selnenex.spark.shared.data.model.Car

/**
 * The free cars the app holds.
 */
data class CarsData(val cars: List<Car>)
