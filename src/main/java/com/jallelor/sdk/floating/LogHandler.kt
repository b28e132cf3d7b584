/*
 * Serves as a (LogEntry) -> Unit callback that passes each log entry unchanged to sendLog on the
 * streamer's getPresenterOf() result.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.public_json.SocketSession

internal class LogHandler(private val streamer: Streamer) : (LogEntry) -> Unit {
    override fun invoke(logEntry: LogEntry) = onLog(logEntry)

    fun onLog(logEntry: LogEntry) {
        streamer.getPresenterOf().sendLog(logEntry)
    }
}
