package com.jallelor.sdk

import com.jallelor.sdk.event.SessionEvent

/** Keeps the last config the server answered with, for the session's reports. */
internal object ReportSink {
    @Volatile
    var config: SessionEvent? = null
        private set

    fun send(config: SessionEvent) {
        this.config = config
    }
}
