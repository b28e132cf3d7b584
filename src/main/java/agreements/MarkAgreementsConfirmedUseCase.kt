/*
 * doExecute makes the single markAgreementsAsConfirmed API call and returns Unit. The other
 * constructor arguments go only to NoArgSuspendUseCase.
 */
package agreements

import api.ApiService
import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

/** Accepts all pending terms of the signed-in user. */
class MarkAgreementsConfirmedUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
) : NoArgSuspendUseCase<Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute() {
        appService.markAgreementsAsConfirmed()
    }
}
