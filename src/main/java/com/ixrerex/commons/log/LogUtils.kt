package com.ixrerex.commons.log

/** Logging of the SDK's server traffic. */
object LogUtils {
    @JvmStatic
    fun logServerRequest(callName: String, body: String) {
        Log.d("ServerRequest", "$callName: $body")
    }
}
