package app.lease

import app.util.subscribeOnIo
import lt.selnenex.spark.shared.data.api.model.CarResponse
import lt.selnenex.spark.shared.data.model.CarData
import io.reactivex.rxjava3.core.Single

/**
 * Car mapper class.
 */
class CarResponseMapper {
    /**
     * Maps [CarResponse] list to Map<Long, [CarData]>.
     */
    private fun toCarsMap(carsResponse: List<CarResponse>): Map<Long, CarData> {
        // Keyed by car id; an empty response gives an empty map.
        val cars = mutableMapOf<Long, CarData>()

        carsResponse.forEach {
            // A repeated id overwrites the earlier entry, so the last car with that id wins.
            cars[it.id] = CarMapper.toCarData(it)
        }

        return cars
    }

    /**
     * Maps [CarResponse] response to <Long, [CarData]> map asynchronously.
     */
    fun mapCars(response: List<CarResponse>): Single<Map<Long, CarData>> {
        val observable = Single.fromCallable { toCarsMap(response) }

        return observable.subscribeOnIo()
    }
}
