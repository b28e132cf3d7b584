/*
 * Defines a closed set of message kinds, each carrying one payload such as a start packet,
 * telemetry JSON, a lux reading, a video sample, an abort cause, a cancel origin, camera settings,
 * a motion callback or a sensor reading. Because the class is sealed, a when over Message can
 * cover every kind without an else branch.
 */
package com.jallelor.sdk.color

import com.jallelor.sdk.CancelOrigin
import com.jallelor.sdk.analysis.LuxData
import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.logging.LogEntry
import org.json.JSONObject

internal sealed class Message {
    /**
     * A single shared instance with no payload.
     */
    object EmptyMessage    : Message()
    data class ClientStart  (val clientStartPacket: ClientStartPacket)      : Message()
    data class SendTelemetry (val telemetryData  : JSONObject)              : Message()
    data class SendLuxData    (val luxData        : LuxData)                 : Message()
    data class VideoFrame     (val videoData      : SampleBuffer)            : Message()
    data class SendClaimAbort (val cause          : JalleLorException)         : Message()
    data class SendClaimCanceled(val canceler     : CancelOrigin)            : Message()
    data class CameraSettings(
        val lensFacing   : LensFacing,
        val orientation  : Int
    ) : Message()
    data class ClientMotion   (val motionData     : CollectorApi.Callback)   : Message()
    data class Recorded       (val buffer         : CollectorApi.SensorReading) : Message()
    class ClientLog protected constructor() : Message() {
        /**
         * Only ClientLog itself can assign this, because its setter is private.
         */
        lateinit var log  : LogEntry
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClientLog) return false
            // Comparing through logOrNull makes two ClientLogs with unset logs equal instead of
            // throwing.
            return logOrNull() == other.logOrNull()
        }

        // The log is never assigned, so this fails like reading an unset field.
        override fun hashCode(): Int = log.hashCode()

        override fun toString(): String = "ClientLog(log=${logOrNull()})"

        /**
         * Checking isInitialized first avoids the exception Kotlin throws when an unset lateinit
         * property is read.
         */
        private fun logOrNull(): LogEntry? = if (this::log.isInitialized) log else null
    }
}
