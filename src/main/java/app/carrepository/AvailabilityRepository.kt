/*
 * Serves the full car list and the unavailable-car list through the same pattern: read the local
 * source unless a refresh is requested, otherwise fetch from the remote source. Each remote fetch
 * is saved locally before it is returned, so later non-refresh calls can read it from the local
 * source.
 */
package app.carrepository

import app.cardata.AvailabilityLocalDataSource
import app.cardata.AvailabilityRemoteDataSource
import lt.selnenex.spark.shared.data.model.Car
import app.cardomain.CarAvailabilityRepository

class AvailabilityRepository(
    private val localDataSource: AvailabilityLocalDataSource,
    private val remoteDataSource: AvailabilityRemoteDataSource
) : CarAvailabilityRepository {

    override suspend fun getCars(refresh: Boolean): List<Car> {
        return if (refresh) {
            syncCars()
        } else {
            // An empty local cache falls back to the remote source.
            localDataSource.getCars().ifEmpty { syncCars() }
        }
    }

    override suspend fun getUnavailableCars(refresh: Boolean): List<Car> {
        return if (refresh) {
            syncUnavailableCars()
        } else {
            localDataSource.getUnavailableCars().ifEmpty { syncUnavailableCars() }
        }
    }

    private suspend fun syncCars(): List<Car> {
        val cars = remoteDataSource.fetchCars()
        // Saving before returning means an empty remote result is stored as empty, so the next
        // non-refresh call goes to the remote source again.
        localDataSource.saveCars(cars)
        return cars
    }

    private suspend fun syncUnavailableCars(): List<Car> {
        val cars = remoteDataSource.fetchUnavailableCars()
        localDataSource.saveUnavailableCars(cars)
        return cars
    }
}
