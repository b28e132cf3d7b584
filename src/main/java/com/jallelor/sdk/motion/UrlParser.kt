package com.jallelor.sdk.motion

import com.jallelor.sdk.color.Message
import com.jallelor.sdk.session.SessionHandle
import com.jallelor.sdk.logging.LogEntry

class UrlParser(private val source: MotionLogSource) {

    /**
     * Read once at construction, so isReady never reflects later changes to source.isEnabled.
     */
    private val ready = source.isEnabled

    fun processEvents(logMessage: Message, handler: (LogEntry) -> Unit) {
        source.toLogEntries(logMessage).forEach(handler) // extract log entries
    }

    fun isReady(): Boolean =
        ready

    companion object sessionFactoryInstance {
        fun of(session: SessionHandle): UrlParser =
            UrlParser(
                source = when (session) {
                    SessionHandle.LIVENESS ->
                        MotionLogSource.LinearAccelerationLogger
                    SessionHandle.GENUINE_PRESENCE_ASSURANCE ->
                        MotionLogSource.SensorSnapshotLogger
                }
            )
    }

}
