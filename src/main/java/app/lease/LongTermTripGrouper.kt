/*
 * Maps long-term trip responses to LongTermTrip models and groups them by car model id, with trips
 * lacking an id collected under the null key. observeGroupedTrips wraps that work in a Single
 * subscribed through subscribeOnIo.
 */
package app.lease

import io.reactivex.rxjava3.core.Single
import app.util.subscribeOnIo
import lt.selnenex.spark.shared.data.api.model.LongTermTripResponse
import lt.selnenex.spark.shared.data.model.LongTermTrip

class LongTermTripGrouper {
    private fun groupByCarModelId(
        response: List<LongTermTripResponse>
    ): Map<Long?, List<LongTermTrip>> {
        // groupBy keeps input order within each group, and an empty list gives an empty map.
        return buildList {
            response.forEach { tripResponse ->
                add(LongTermTripMapper.toLongTermTrip(tripResponse))
            }
        }.groupBy { trip -> trip.carModelId }
    }

    fun observeGroupedTrips(
        response: List<LongTermTripResponse>
    ): Single<Map<Long?, List<LongTermTrip>>> {
        return Single.fromCallable { groupByCarModelId(response) }
            .subscribeOnIo()
    }
}
