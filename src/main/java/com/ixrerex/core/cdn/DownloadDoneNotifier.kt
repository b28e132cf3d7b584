/*
 * Sends a successful-done signal to the cache's listener and then to the per-call listener.
 */
package com.ixrerex.core.cdn

internal class DownloadDoneNotifier(private val cache: CDNCache, private val listener: CDNDownloadListener?) {

    suspend fun notifyDone() {
        cache.cdnDownloadListener?.onProgressDone(true)
        listener?.onProgressDone(true)
    }

}
