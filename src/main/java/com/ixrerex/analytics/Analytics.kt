package com.ixrerex.analytics

import com.ixrerex.commons.log.Log

/** The SDK's analytics: each event goes to the log. */
object Analytics {
    fun add(event: MobileEvents.Event) {
        Log.v("Analytics", "${event.type} ${event.name} ${event.metaInfo ?: ""}")
    }
}
