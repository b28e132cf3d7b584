/*
 * When a download finishes, runs the base completion handling, then drops the request's name from
 * the cache's downloads under the cache lock.
 */
package com.ixrerex.core.cdn

class CacheRemovalListener(
    private val cache: CDNCache,
    private val request: CDNDownloadRequest
) : CDNDownloadListener() {

    override suspend fun onProgressDone(success: Boolean?) {
        super.onProgressDone(success)
        synchronized(cache.lock) {
            cache.downloads.remove(request.name)
        }
    }
}
