package app.trips

import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.model.PastReservation
import settings2.ProfileRepository
import usecase2.SuspendUseCase

/**
 * One page (20 trips) of the user's trip history; the param is the page number, from 1.
 */
class GetPastReservationsUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val profileRepository: ProfileRepository
) : SuspendUseCase<Int, List<PastReservation>>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(param: Int): List<PastReservation> =
        profileRepository.fetchPastReservations(param)
}
