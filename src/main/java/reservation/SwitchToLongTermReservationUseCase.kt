package reservation

import api.ApiService
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.SwitchToLongTermReservationRequest
import usecase2.SuspendUseCase
import app.util.ResourceProvider

data class SwitchToLongTermReservationParams(val longTermTripId: Long)

/**
 * Puts the current reservation under a long-term offer (v2/reservations/switchToLongTermTrip).
 */
class SwitchToLongTermReservationUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val apiService: ApiService,
) : SuspendUseCase<SwitchToLongTermReservationParams, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: SwitchToLongTermReservationParams) {
        apiService.switchToLongTermReservation(SwitchToLongTermReservationRequest(params.longTermTripId)).close()
    }
}
