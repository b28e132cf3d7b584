package licence

import api.ApiService
import app.util.ResourceProvider
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase

/**
 * Sends a corrected local licence number for the register check; a refused number comes back as
 * an error result with the server's message.
 */
class ResubmitLocalDrivingLicenceUseCase(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
) : SuspendUseCase<ResubmitLicenceRequest, Unit>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(params: ResubmitLicenceRequest) {
        appService.resubmitRegitra(licenceNumber = params.licenceNumber, deviceId = params.deviceId)
    }
}
