package app.cardomain

import lt.selnenex.spark.shared.data.model.Car

/**
 * The available and the unavailable cars; refresh true skips any kept copy.
 */
interface CarAvailabilityRepository {

    suspend fun getCars(refresh: Boolean): List<Car>

    suspend fun getUnavailableCars(refresh: Boolean): List<Car>
}
