package app.cardata

import lt.selnenex.spark.shared.data.model.Car

/**
 * The cars kept on the device by AvailabilityRepository; empty lists until saved.
 */
interface AvailabilityLocalDataSource {

    suspend fun getCars(): List<Car>

    suspend fun getUnavailableCars(): List<Car>

    suspend fun saveCars(cars: List<Car>)

    suspend fun saveUnavailableCars(cars: List<Car>)
}
