/*
 * Looks up the review status of one hosted car by id in the host notification data, and returns
 * Unknown whenever that status cannot be found.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.p2p.domain.model.HostPendingCar
import settings2.AppSettingsRepository
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class GetPendingCarStatusUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository,
    private val appSettingsRepository: AppSettingsRepository,
) : SuspendUseCase<Int, HostPendingCar.Status>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider
) {
    override suspend fun doExecute(carId: Int): HostPendingCar.Status {
        // The login check runs first, so getNotificationData is never called for a logged-out
        // user.
        if (appSettingsRepository.isLoggedIn().not()) {
            return HostPendingCar.Status.Unknown
        }

        val pendingCars = p2pHostRepository.getNotificationData().pendingCars
        val car = pendingCars.firstOrNull { it.id == carId }
        // An id that is not in pendingCars maps to Unknown; if ids repeat, the first matching car
        // wins.
        return car?.carStatus ?: HostPendingCar.Status.Unknown
    }
}
