/*
 * Creates camera output Uris and turns picked images into compressed local files. resizeImage gets
 * a File either directly from a file Uri or by copying the content through copyUriToCache, then
 * compresses it with Compressor. resizeAll runs resizeImage for many Uris at once. Failures are
 * reported to analytics instead of being thrown, and they show up as null or as missing entries.
 */
package app.photo

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.net.toUri
import app.util.fileSizeMb
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import lt.selnenex.spark.base.AnalyticsTracker

class PhotoFileManager(
    private val context: Context,
    private val analytics: AnalyticsTracker
) {
    private val mutex = Mutex() // Serializes copying into the cache directory

    fun createCameraUri(): Uri {
        // The file sits under filesDir and is named by the current time in milliseconds. The
        // authority below must match a FileProvider declared for the app, or getUriForFile throws.
        val pictureFile = File(
            context.filesDir, "camera_picture_${Date().time}.png"
        )
        return FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.file_provider",
            pictureFile,
        )
    }

    suspend fun resizeImage(uri: Uri, quality: Int): File? {
        val file: File? = if (uri.scheme == "file") uri.toFile() else copyUriToCache(uri)
        return file?.let {
            try {
                Compressor.compress(
                    context,
                    file
                ) { default(quality = quality) }
            } catch (ex: Exception) {
                val exception = IllegalStateException("Failed to resize image", ex)
                analytics.logException(exception)
                val fileSize = it.fileSizeMb()
                // The fallback keeps the uncompressed file only when fileSizeMb is above 0.0 and
                // at most 2.0. For example, 1.5 returns the original file, while 3.0 or 0.0
                // returns null.
                if (fileSize > 0.0 && fileSize <= 2.0) file else null
            }
        }
    }

    suspend fun resizeAll(imageUris: List<Uri>, quality: Int): List<Uri> = coroutineScope {
        // awaitAll keeps the input order, but filterNotNull drops failed images. So three inputs
        // where the second fails yield two Uris that no longer line up by index.
        imageUris.map { uri ->
            async {
                resizeImage(uri, quality)?.toUri()
            }
        }.awaitAll().filterNotNull()
    }

    private suspend fun copyUriToCache(uri: Uri): File? {
        mutex.withLock {
            try {
                val pictureFile = File(
                    context.cacheDir, "image_${Date().time}.png"
                )
                // A null descriptor, or a null fileDescriptor below, returns null. withLock still
                // releases the mutex on this early return.
                val descriptor = context.contentResolver.openFileDescriptor(uri, "r") ?: return null
                descriptor.use {
                    val fileDescriptor = descriptor.fileDescriptor ?: return null
                    FileInputStream(fileDescriptor).channel.use { inputChannel ->
                        FileOutputStream(pictureFile).channel.use { outputChannel ->
                            outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
                        }
                    }
                }
                return pictureFile
            } catch (ex: Exception) {
                val exception = IllegalStateException("Failed create temp file", ex)
                analytics.logException(exception)
            }
        }
        return null
    }
}
