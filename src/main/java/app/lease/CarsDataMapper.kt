/*
 * Joins raw car data with the model, rate and long-term trip maps to produce full Car objects,
 * returned both as a list and as a map keyed by car id.
 */
package app.lease

import kotlin.Pair
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.CarData
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.CarRateData

/**
 * Cars data mapper class.
 *
 * @param analytics Event logger class.
 */
class CarsDataMapper(
        private val analytics: AnalyticsTracker
) {
    /**
     * Builds mapped data to cars.
     */
    fun buildCars(
        obteTiaDataMap: MutableMap<Long, CarRateData>,
        carModelsDataMap: MutableMap<Long, CarModelData>,
        carsDataMap: MutableMap<Long, CarData>,
        longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ): Pair<MutableList<Car>, MutableMap<Long, Car>> {
        // An unknown model id throws from the lookup just below, which sits outside the try, so
        // buildCars itself fails; a failure inside the try only drops that one car.
        return carsDataMap.map { (carId, car) ->
            val carModel = carModelsDataMap[car.model.id]!!

            // For example, with three cars and one unknown rate id, createCarModel throws for that
            // car, and the list and map each hold two cars.
            try {
                Car(
                        id = carId,
                        plateNumber = car.plateNumber,
                        location = car.location,
                        model = carModel.createCarModel(
                                obteTiaDataMap,
                                longTermTripsDataMap,
                                car.model.photoUrl,
                                car.rateId
                        ),
                        batteryPercentage = car.batteryPercentage,
                        batteryEstimatedDistance = car.batteryEstimatedDistance,
                        servicePlusEGoPoints = car.servicePlusEGoPoints,
                        isCharging = car.isCharging,
                        isTorroNo = car.isTorroNo,
                        cleaned = car.cleaned
                )
            } catch (ex: Exception) {
                // The failure is logged and the car becomes null, which filterNotNullTo removes.
                analytics.logException(ex)
                null
            }
        }.filterNotNullTo(mutableListOf()).run {
            // Car ids come from the keys of carsDataMap, so each id appears once and associateBy
            // loses no entries.
            Pair(this, associateBy { it.id }.toMutableMap())
        }
    }
}
