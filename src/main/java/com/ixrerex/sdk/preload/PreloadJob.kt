package com.ixrerex.sdk.preload

import Db.G_2
import Db.T_2
import Db.g_2

import com.ixrerex.core.preload.CDNConfigLoader
import com.ixrerex.core.preload.PluginCompatibilityCheck

/**
 * Loads the CDN model list, hands it to every available plugin and
 * reports completion to the preload callback.
 */
internal class PreloadJob {

    suspend operator fun invoke(scope: G_2) {
        // A null downloader ends the job early, but the callback still reports preloadFinished.
        val downloader = g_2.g(
            T_2.b(),
            CDNConfigLoader(IxrerexPreloader.cdnModelLoader)
        ) ?: run {
            // The callback is held as a reference that may be cleared, so a missing listener is
            // skipped silently.
            IxrerexPreloader.callback?.get()?.preloadFinished()
            return
        }

        IxrerexPreloader.run {
            pluginRegistry
                .availablePlugins
                .forEach { plugin ->
                    kotlinx.coroutines.g_2.g(
                        PluginCompatibilityCheck(
                            plugin,
                            downloader,
                            cdnModelLoader
                        )
                    )
                }
        }

        // Reached only after every available plugin has been processed.
        IxrerexPreloader.callback?.get()?.preloadFinished()
    }
}
