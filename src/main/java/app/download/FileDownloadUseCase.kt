/*
 * Downloads a file through the API service and writes its bytes into the app's private files
 * directory, returning the saved file's absolute path. Execution goes through the SuspendUseCase
 * base with the given dispatcher: doExecute fetches the response body, then saveToFile checks the
 * name and copies the stream to disk.
 */
package app.download

import kotlinx.coroutines.CoroutineDispatcher
import android.content.Context
import api.ApiService
import app.util.ResourceProvider
import lt.selnenex.spark.base.AnalyticsTracker
import okhttp3.ResponseBody
import usecase2.SuspendUseCase
import java.io.File

class FileDownloadUseCase(
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val appService: ApiService
) : SuspendUseCase<DownloadFileParams, String>(dispatcher, analytics, resourceProvider) {

    override suspend fun doExecute(parameters: DownloadFileParams): String {
        val body = appService.downloadFile(parameters.url)
        return saveToFile(body, parameters.fileName)
    }

    private fun saveToFile(body: ResponseBody, fileName: String): String {
        val file = File(context.filesDir, fileName)
        val baseDir = context.filesDir.canonicalFile
        // The name is resolved to a canonical path, so a name such as "../x" that lands outside
        // filesDir fails here with IllegalArgumentException before anything is written.
        require(file.canonicalFile.toPath().startsWith(baseDir.toPath())) {
            "Invalid file name: $fileName"
        }
        // Both streams are closed even if the copy throws, and an existing file with the same name
        // is overwritten.
        body.byteStream().use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return file.absolutePath
    }
}
