package com.ixrerex.core.preload

import com.ixrerex.core.plugins.PluginModule

/** The CDN features each plugin needs before it can run. */
internal object CardsRoute {
    val pluginFiles: Map<PluginModule, Array<String>> = mapOf(
        PluginModule.DOCFINDER to arrayOf("docfinderModel", "classifierOnDeviceV2"),
    )
}
