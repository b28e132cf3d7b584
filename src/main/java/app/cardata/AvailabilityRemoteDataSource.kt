package app.cardata

import lt.selnenex.spark.shared.data.model.Car

/**
 * The cars as the server has them, for AvailabilityRepository.
 */
interface AvailabilityRemoteDataSource {

    suspend fun fetchCars(): List<Car>

    suspend fun fetchUnavailableCars(): List<Car>
}
