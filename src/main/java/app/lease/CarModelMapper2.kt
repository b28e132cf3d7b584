/*
 * Turns stored car model data into a CarModel, taking the rate by the car's rate id and the
 * long-term trips by the model id, and preferring the given photo URL over the stored one.
 */
package app.lease

import lt.selnenex.spark.shared.data.model.CarModel
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.CarRateData

/**
 * Builds [CarModel] from [CarModelData] with its rate and long term trips.
 */
fun CarModelData.createCarModel(
        obteTiaDataMap: MutableMap<Long, CarRateData>,
        longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>,
        photoUrl: String?,
        carRateId: Long
): CarModel {
    // The rate lookup uses !!, so an unknown rate id throws; a model with no trips gets an empty
    // list.
    return CarModel(
            id = id,
            title = title,
            photoUrl = photoUrl ?: this.photoUrl,
            rate = obteTiaDataMap[carRateId]!!,
            exclusive = exclusive,
            longTermTrips = longTermTripsDataMap[id] ?: emptyList()
    )
}
