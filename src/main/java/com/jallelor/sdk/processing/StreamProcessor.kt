/*
 * Turns a session's messages into log entries through a MotionLogSource picked by session type.
 * Each entry goes to the callback in the order the source returns them.
 */
package com.jallelor.sdk.processing

import com.jallelor.sdk.color.Message
import com.jallelor.sdk.motion.MotionLogSource
import com.jallelor.sdk.session.SessionHandle
import com.jallelor.sdk.logging.LogEntry

internal class StreamProcessor(private val source: MotionLogSource) {

    fun interface SessionCallback {
        fun onLog(entry: LogEntry)
    }

    /**
     * Read once at construction, so isReady never reflects later changes to source.isEnabled.
     */
    private val ready = source.isEnabled()

    fun processEvents(logMessage: Message, callback: SessionCallback) {
        source.toLogEntries(logMessage).forEach(callback::onLog) // extract log entries
    }

    fun isReady(): Boolean =
        ready

    /**
     * The when has no else, so it compiles only while it covers every SessionHandle value. A new
     * value needs a source here.
     */
    companion object sessionFactoryInstance {
        fun of(session: SessionHandle): StreamProcessor =
            StreamProcessor(
                source = when (session) {
                    SessionHandle.LIVENESS ->
                        MotionLogSource.LinearAccelerationLogger
                    SessionHandle.GENUINE_PRESENCE_ASSURANCE ->
                        MotionLogSource.SensorSnapshotLogger
                }
            )
    }

}
