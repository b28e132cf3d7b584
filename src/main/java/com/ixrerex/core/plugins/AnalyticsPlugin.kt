package com.ixrerex.core.plugins

/** Reports requests and responses to an analytics service configured by [T]. */
interface AnalyticsPlugin<T> : Plugin {
    fun reportRequest(id: String, url: String, contentLength: Int, method: String)

    fun reportResponse(id: String, url: String, contentLength: Int, responseCode: Int)
}
