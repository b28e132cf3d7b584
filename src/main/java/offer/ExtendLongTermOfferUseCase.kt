package offer

import api.ApiService
import io.reactivex.rxjava3.core.Single
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import app.util.ResourceProvider

/**
 * Extends the long-term offer of the running trip by one more period (longTermTrip/{id}/extend).
 * Errors never reach the subscriber: they come as a Failure with the server's or the generic
 * message.
 */
class ExtendLongTermOfferUseCase(
    private val apiService: ApiService,
    private val analytics: AnalyticsTracker,
    private val resourceProvider: ResourceProvider,
) {
    fun execute(longTermTripId: Long): Single<ExtendLongTermOfferResult> =
        apiService.extendLongTermOfferReservation(longTermTripId = longTermTripId)
            .toSingleDefault<ExtendLongTermOfferResult>(ExtendLongTermOfferResult.Success)
            .onErrorReturn { e ->
                analytics.logException(e)
                ExtendLongTermOfferResult.Failure(
                    if (e is ServerErrorException) resourceProvider.getErrorMessage(e.apiError)
                    else resourceProvider.getUnknownString()
                )
            }
}
