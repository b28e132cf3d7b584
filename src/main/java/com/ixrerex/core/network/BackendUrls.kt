package com.ixrerex.core.network

/**
 * Backend base URL of each data center. No host is kept in the code: the setting (system
 * property) ixrerex.endpoint gives the base, and each data center is a path under it.
 */
object BackendUrls {
    private val base: String
        get() = System.getProperty("ixrerex.endpoint", "")

    val EU_URL: String get() = base + "eu/"
    val US_URL: String get() = base + "us/"
    val SG_URL: String get() = base + "sg/"
}
