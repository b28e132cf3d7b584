/*
 * Checks whether a plugin's required CDN files load. A plugin with none passes, and matched
 * entries load concurrently on Dispatchers.IO.
 */
package com.ixrerex.core.preload

import com.ixrerex.core.plugins.PluginModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PluginCompatibilityCheck(private val plugin: PluginModule, private val entries: List<CDNPreloadConfiguration>, private val preloader: CDNPreloader) {
    suspend fun check(scope: CoroutineScope): Boolean {
        val requiredFiles = CardsRoute.pluginFiles[plugin] ?: arrayOf()
        if (requiredFiles.isEmpty()) {
            return true
        }
        // Names are matched ignoring case, and a required file with no matching entry is dropped,
        // so it cannot fail the check.
        return requiredFiles.mapNotNull { requiredFile ->
            entries.firstOrNull { it.name.lowercase() == requiredFile.lowercase() }?.let { entry ->
                scope.async(Dispatchers.IO) {
                    CacheEntryLoader(preloader, entry).load()}}}
        .awaitAll().all { loaded -> loaded }
    }
}
