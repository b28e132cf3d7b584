/*
 * Downloads one zip of invoices for the stored filters, writes it to the app's files directory and
 * returns a content Uri for it. doExecute reads the selected ids and date from the repository,
 * picks a file name, requests the archive and passes the response body to saveResponseToUri.
 */
package app.obvelia

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import api.ApiService
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import lt.selnenex.spark.base.AnalyticsTracker
import okhttp3.ResponseBody
import usecase2.NoArgSuspendUseCase
import app.util.DateFormats
import app.util.ResourceProvider

class DownloadInvoicesUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val obveLiaRepository: ObveLiaFilterApi,
    private val appService: ApiService,
) : NoArgSuspendUseCase<Uri>(
    dispatcher = dispatcher,
    analytics = analytics,
    resourceProvider = resourceProvider,
) {

    override suspend fun doExecute(): Uri {
        val selectedCarIds = obveLiaRepository.getSelectedTorroNoIds()
        val selectedDate = obveLiaRepository.getDateFilterType()

        // With a date, the name depends only on the formatted date, so a repeat download
        // overwrites the earlier file. Without a date, the millisecond clock makes each name
        // differ.
        val fileName = if (selectedDate != null) {
            val dateStr = DateFormats.zipFileName.format(selectedDate.date)
            "Invoices_$dateStr.zip"
        } else {
            "${System.currentTimeMillis()}_bulk_invoices.zip"
        }

        val response = appService.downloadGalriVexBulk(
            torroNoIds = selectedCarIds.toIntArray(),
            date = selectedDate?.date?.time?.div(1000)
        )

        return saveResponseToUri(response, fileName)
    }

    private fun saveResponseToUri(responseBody: ResponseBody, fileName: String): Uri {
        val receivedFile = File(context.filesDir, fileName)
        responseBody.byteStream().use { inputStream ->
            receivedFile.outputStream().use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        return FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".file_provider",
            receivedFile,
        )
    }
}
