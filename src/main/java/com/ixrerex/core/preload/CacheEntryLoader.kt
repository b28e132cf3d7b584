/*
 * Synchronously loads one preload entry into the preloader's CDN cache and returns its success
 * flag.
 */
package com.ixrerex.core.preload

internal class CacheEntryLoader(private val preloader: CDNPreloader, private val entry: CDNPreloadConfiguration) {
    fun load(): Boolean {
        return preloader.cdnCache.loadSync(entry)
    }
}
