/*
 * Resolves a Uri to a readable File. File Uris are used directly, while other Uris are copied into
 * the cache directory on the IO dispatcher under the name that DocumentFile reports. Copy failures
 * are logged to analytics and give null.
 */
package app.photo

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.selnenex.spark.base.AnalyticsTracker

class UriFileResolver(
    private val context: Context,
    private val analytics: AnalyticsTracker
) {

    suspend fun resolveFile(uri: Uri): File? {
        return if (uri.scheme == "file") uri.toFile() else copyToTempFile(uri)
    }

    private suspend fun copyToTempFile(uri: Uri): File? = withContext(Dispatchers.IO) {
        var file: File? = null
        try {
            val fileName = DocumentFile.fromSingleUri(context, uri)?.name
                ?: throw IllegalStateException("Failed to get file name from Uri")
            val cacheDir = context.cacheDir.canonicalFile
            // Canonical paths are compared, so a reported name such as "../a.png" or "dir/a.png",
            // whose file would not sit directly in the cache directory, is rejected.
            val tempFile = File(cacheDir, fileName).canonicalFile
            if (tempFile.parentFile != cacheDir) {
                throw IllegalStateException("Invalid file name from Uri")
            }
            val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
            descriptor?.fileDescriptor
                ?.let { inputFileDescriptor ->
                    descriptor.use {
                        // An existing cache file with the same name is overwritten. If no
                        // descriptor is returned, file stays null and null comes back without
                        // logging.
                        FileInputStream(inputFileDescriptor).channel.use { inputChannel ->
                            FileOutputStream(tempFile).channel.use { outputChannel ->
                                outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
                            }
                        }
                    }
                    file = tempFile
                }
        } catch (e: Exception) {
            val ex = IllegalStateException("Failed create temp file", e)
            analytics.logException(ex)
        }
        return@withContext file
    }
}
