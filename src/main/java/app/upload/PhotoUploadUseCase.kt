/*
 * Uploads a photo file through ApiService and returns the guid from the response, running inside
 * the SuspendUseCase base with the given dispatcher.
 */
package app.upload

import api.ApiService
import app.util.ResourceProvider
import app.util.toOctetStreamBody
import kotlinx.coroutines.CoroutineDispatcher
import java.io.File
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase

class PhotoUploadUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val appService: ApiService
) : SuspendUseCase<File, String>(dispatcher, analytics, resourceProvider) {


    override suspend fun doExecute(params: File): String {
        val body = params.toOctetStreamBody()
        // checkNotNull throws IllegalStateException when the response has no guid, so callers
        // never receive a null id.
        return checkNotNull(appService.uploadPhoto(body).guid)
    }

}
