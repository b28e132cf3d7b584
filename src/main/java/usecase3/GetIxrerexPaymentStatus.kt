/*
 * Fetches the current Ixrerex payment status from the API as a no-argument suspending use case;
 * the base class takes the dispatcher, analytics and resource provider.
 */
package usecase3

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.shared.data.api.model.IxrerexPaymentStatus
import usecase2.NoArgSuspendUseCase

class GetIxrerexPaymentStatus(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService
) : NoArgSuspendUseCase<IxrerexPaymentStatus>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(): IxrerexPaymentStatus {
        // Unwraps the status field, so callers never see the response wrapper.
        return appService.getIxrerexPaymentStatus().ixrerexPaymentStatus
    }
}
