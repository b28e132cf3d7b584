package app.lease

import app.util.subscribeOnIo
import lt.selnenex.spark.shared.data.api.model.CarModelResponse
import lt.selnenex.spark.shared.data.model.CarModelData
import io.reactivex.rxjava3.core.Single

/**
 * Car model mapper class.
 */
class CarModelResponseMapper {
    /**
     * Maps [CarModelResponse] list to Map<Long, [CarModelData]>.
     */
    private fun toCarModelsMap(carsResponse: List<CarModelResponse>): Map<Long, CarModelData> {
        // toMap keeps the last pair for a repeated id; an empty list gives an empty map.
        return carsResponse.map { it.id to CarModelMapper.toCarModelData(it) }.toMap()
    }

    /**
     * Maps [CarModelResponse] response to <Long, [CarModelData]> map asynchronously.
     */
    fun mapCarModels(response: List<CarModelResponse>): Single<Map<Long, CarModelData>> {
        // Mapping runs inside the lambda, and the result is passed through subscribeOnIo.
        val observable = Single.fromCallable { toCarModelsMap(response) }

        return observable.subscribeOnIo()
    }
}
