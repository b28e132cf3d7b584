/*
 * Turns the API's Ixrerex SDK token response into SdkCredentials, run as a no-argument suspending
 * use case.
 */
package usecase3

import kotlinx.coroutines.CoroutineDispatcher
import api.ApiService
import app.privonia.SdkCredentials
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.NoArgSuspendUseCase

class GetIxrerexSdkToken(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService
) : NoArgSuspendUseCase<SdkCredentials>(dispatcher, analytics, resourceProvider) {
    override suspend fun doExecute(): SdkCredentials {
        val response = appService.getIxrerexSdkToken()
        // Only the token comes from the server; the data center is fixed to "EU" here and is not
        // read from the response.
        return SdkCredentials(
            token = response.sdkToken,
            dataCenter = "EU",
        )
    }
}
