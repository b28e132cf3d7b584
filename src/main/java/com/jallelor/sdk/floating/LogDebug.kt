package com.jallelor.sdk.floating

import android.util.Log

/** Debug log of the SDK's floating pieces; the message is built only when debug logging is on. */
internal inline fun logDebug(message: () -> String) {
    if (Log.isLoggable(DEBUG_TAG, Log.DEBUG)) Log.d(DEBUG_TAG, message())
}

@PublishedApi
internal const val DEBUG_TAG = "JalleLor"
