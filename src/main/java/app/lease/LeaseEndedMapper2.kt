/*
 * Wraps the LeaseEndedMapper.map call in an instance method, passing the response and the rate,
 * model and long-term trip maps through unchanged.
 */
package app.lease

import lt.selnenex.spark.shared.data.api.model.LeaseEndedResponse
import lt.selnenex.spark.shared.data.model.CarModelData
import lt.selnenex.spark.shared.data.model.CarRateData
import lt.selnenex.spark.shared.data.model.LeaseEnded

class LeaseEndedMapper2 {
    /**
     * Runs synchronously on the caller's thread, unlike the mappers that return a Single.
     */
    fun mapLeaseEnded(
            response: LeaseEndedResponse,
            obteTiaDataMap: MutableMap<Long, CarRateData>,
            carModelsDataMap: MutableMap<Long, CarModelData>,
            longTermTripsDataMap: MutableMap<Long, MutableList<LongTermTripData>>
    ): LeaseEnded = LeaseEndedMapper.map(
            response,
            obteTiaDataMap,
            carModelsDataMap,
            longTermTripsDataMap
    )
}
