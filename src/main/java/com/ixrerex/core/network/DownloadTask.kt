package com.ixrerex.core.network

import com.ixrerex.commons.log.Log
import com.ixrerex.core.ServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.io.IOException
import java.io.InputStream
import java.util.UUID

/**
 * Downloads [url] over https through the [DownloadServiceInterface] and turns the body into a
 * result with [processInputStream]; the listener hears progress, the result or the failure on
 * [callbackDispatcher].
 */
abstract class DownloadTask<T>(
    val url: String,
    val timeout: Int = 0,
    protected val callbackDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    interface ProgressListener<T> {
        fun isRateLimitExceeded(): Boolean

        suspend fun onProgressUpdate(percent: Float)

        suspend fun onProgressDone(data: T?)

        suspend fun onProgressException(e: Exception)
    }

    var listener: ProgressListener<T>? = null

    protected val progressListener: ProgressListener<T>?
        get() = listener

    @Throws(IOException::class)
    protected abstract suspend fun processInputStream(inputStream: InputStream?, length: Int): T?

    /** The result, or null when the download failed (the listener was told why). */
    suspend fun start(): T? {
        val service = ServiceLocator.getServiceImplementation(DownloadServiceInterface::class.java)
        return try {
            if (listener?.isRateLimitExceeded() == true) throw IOException("Rate limit exceeded for $url")
            val response = service.download(url, timeout, null, UUID.randomUUID().toString())
            if (response.responseCode != 200) throw IOException("HTTP ${response.responseCode} for $url")
            val data = processInputStream(response.inputStream, response.contentLength)
            withContext(callbackDispatcher) { listener?.onProgressDone(data) }
            data
        } catch (e: Exception) {
            Log.w(TAG, "Download of $url failed", e)
            withContext(callbackDispatcher) { listener?.onProgressException(e) }
            null
        } finally {
            service.close()
        }
    }

    /** [start], blocking the calling thread. */
    fun startSync(): T? = runBlocking { start() }

    private companion object {
        const val TAG = "DownloadTask"
    }
}
