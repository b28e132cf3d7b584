/*
 * Creates the task that fetches the preload configuration. The URL joins the registered
 * CDNConfigInterface URL, or DefaultCDNConfig's, with CDNPaths.basePath and the version text plus
 * ".json".
 */
package com.ixrerex.core.preload

import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.cdn.CDNCache
import com.ixrerex.core.cdn.CDNConfigInterface
import com.ixrerex.core.cdn.DefaultCDNConfig
import com.ixrerex.core.network.ByteArrayDownloadTask

class CDNPreloader internal constructor(internal val cdnCache: CDNCache) {
    internal val downloadTask: ByteArrayDownloadTask

    init {
        val cdnConfig = ServiceLocator.getServiceImplementation(CDNConfigInterface::class.java) { DefaultCDNConfig() }
        val version = versionRegex.find("4.12.1 (6)")?.value ?: ""
        downloadTask = ByteArrayDownloadTask(cdnConfig.url + CDNPaths.basePath + "$version.json", 30000)
    }
}
