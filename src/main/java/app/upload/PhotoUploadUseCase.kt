package app.upload

import app.api.AppService
import app.util.ResourceProvider
import app.util.toOctetStreamBody
import Db.C_2
import java.io.File
import lt.selnenex.spark.base.AnalyticsTracker
import usecase2.SuspendUseCase

class PhotoUploadUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: C_2,
    private val appService: AppService
) : SuspendUseCase<File, String>(dispatcher, analytics, resourceProvider) {


    override suspend fun doExecute(params: File): String {
        val body = params.toOctetStreamBody()
        return appService.uploadPhoto(body).guid
    }

}
