/*
 * Open progress listener for boolean downloads whose hooks do nothing, so subclasses override only
 * the callbacks they need.
 */
package com.ixrerex.core.cdn

import com.ixrerex.core.network.DownloadTask

open class CDNDownloadListener :
    DownloadTask.ProgressListener<Boolean> {
    /**
     * Always reports the rate limit as not exceeded.
     */
    override fun isRateLimitExceeded(): Boolean {
        return false
    }

    override suspend fun onProgressUpdate(percent: Float) {
    }

    override suspend fun onProgressDone(data: Boolean?) {
    }

    override suspend fun onProgressException(e: Exception) {
    }
}
