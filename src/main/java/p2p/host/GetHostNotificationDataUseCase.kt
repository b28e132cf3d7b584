/*
 * Runs one suspending repository read of host notification data with no input. The dispatcher,
 * analytics and resource provider are passed only to the base class.
 */
package p2p.host

import kotlinx.coroutines.CoroutineDispatcher
import app.util.ResourceProvider
import app.torrono.HostNotificationData
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

class GetHostNotificationDataUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val p2pHostRepository: P2pHostRepository
) : NoArgSuspendUseCase<HostNotificationData>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(): HostNotificationData = p2pHostRepository.getNotificationData()
}
