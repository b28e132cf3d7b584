/*
 * Fans each download callback out to several listeners in the order they were passed, skipping
 * repeats, and reports rate limiting if any one listener does.
 */
package com.ixrerex.core.cdn

class CompositeCDNDownloadListener(vararg listener: CDNDownloadListener) :
    CDNDownloadListener() {
    private val listeners = ArrayList<CDNDownloadListener>()

    init {
        for (cdnDownloadListener in listener) {
            // Repeats are found with equals, so a listener passed twice still gets each callback
            // only once.
            if (!listeners.contains(cdnDownloadListener)) {
                listeners.add(cdnDownloadListener)
            }
        }
    }

    override fun isRateLimitExceeded(): Boolean {
        for (listener in listeners) {
            // Stops at the first listener reporting a limit; the ones after it are not asked.
            if (listener.isRateLimitExceeded()) {
                return true
            }
        }

        return false
    }

    override suspend fun onProgressException(e: Exception) {
        for (listener in listeners) {
            listener.onProgressException(e)
        }
    }

    override suspend fun onProgressUpdate(progress: Float) {
        for (listener in listeners) {
            listener.onProgressUpdate(progress)
        }
    }

    override suspend fun onProgressDone(success: Boolean?) {
        for (listener in listeners) {
            listener.onProgressDone(success)
        }
    }
}
