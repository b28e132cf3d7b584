package com.ixrerex.core.preload

import com.ixrerex.commons.log.Log
import com.ixrerex.core.network.DownloadTask

/** Listens to the download of the preload configuration; a failure is logged. */
internal class CameraTarget(private val preloader: CDNPreloader) : DownloadTask.ProgressListener<ByteArray> {
    override fun isRateLimitExceeded(): Boolean = false

    override suspend fun onProgressUpdate(percent: Float) {
    }

    override suspend fun onProgressDone(data: ByteArray?) {
    }

    override suspend fun onProgressException(e: Exception) {
        Log.w("CDNModelPreloader", "Loading ${preloader.downloadTask.url} failed", e)
    }
}
