package com.ixrerex.core.cdn

/**
 * The CDN under the base the setting ixrerex.endpoint gives (no host is kept in the code).
 */
class DefaultCDNConfig : CDNConfigInterface {
    override val url: String
        get() = System.getProperty("ixrerex.endpoint", "") + "cdn/"
}
