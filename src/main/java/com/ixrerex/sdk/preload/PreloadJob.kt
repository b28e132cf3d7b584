/*
 * Loads the CDN configuration on the IO dispatcher, then checks each available plugin against the
 * loaded downloader and model loader, and finally calls preloadFinished on the preloader's
 * callback. That callback is reached both when the load yields null and after the plugin checks.
 */
package com.ixrerex.sdk.preload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.ixrerex.core.preload.CDNConfigLoader
import com.ixrerex.core.preload.PluginCompatibilityCheck

/**
 * Loads the CDN model list, hands it to every available plugin and
 * reports completion to the preload callback.
 */
internal class PreloadJob {

    suspend operator fun invoke(scope: CoroutineScope) {
        val downloader = withContext(
            Dispatchers.IO
        ) { CDNConfigLoader(this, IxrerexPreloader.cdnModelLoader).load() } ?: run {
            // A null load skips every plugin check but still reports completion.
            IxrerexPreloader.callback?.get()?.preloadFinished()
            return
        }

        IxrerexPreloader.run {
            pluginRegistry
                .getAvailablePlugins()
                .forEach { plugin ->
                    kotlinx.coroutines.coroutineScope {
                        // Inside coroutineScope, each check and any coroutines it launches
                        // complete before the next plugin is checked.
                        PluginCompatibilityCheck(
                            plugin,
                            downloader,
                            cdnModelLoader
                        ).check(this)
                    }
                }
        }

        IxrerexPreloader.callback?.get()?.preloadFinished()
    }
}
