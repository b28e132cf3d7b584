package usecase3

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

/**
 * Notifies the server through the Ixrerex callback endpoint and returns nothing.
 */
class RefreshAppData(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {
    /**
     * Any result of ixrerexCallback is discarded, so callers learn only whether the call threw.
     */
    override suspend fun doExecute() {
        appService.ixrerexCallback()
    }
}
