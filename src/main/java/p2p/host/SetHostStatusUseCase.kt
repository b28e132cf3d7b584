package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase
import app.util.ResourceProvider

class SetHostStatusUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val p2PHostRepository: P2pHostRepository,
    private val hostNotificationStateHolder: HostNotificationStateHolder,
) : SuspendUseCase<Int, Unit>(dispatcher, analytics, resourceProvider) {
    /**
     * The refresh is launched in the holder's scope and not awaited, so this returns before the
     * notification data is updated. A throwing markCarAsReviewed skips the refresh.
     */
    override suspend fun doExecute(carId: Int) {
        p2PHostRepository.markCarAsReviewed(carId = carId)
        hostNotificationStateHolder.refreshHostNotification()
    }
}
