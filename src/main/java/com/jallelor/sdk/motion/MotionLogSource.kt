package com.jallelor.sdk.motion

import com.jallelor.sdk.color.Message
import com.jallelor.sdk.logging.LogEntry
import com.jallelor.sdk.logging.LogEntry.Level.LOG

/**
 * Converts one message into log lines; returns an empty list, never null, when the message has
 * nothing this source logs.
 */
internal interface MotionLogSource {
    fun toLogEntries(message: Message): List<LogEntry>

    /**
     * Both implementations here always return true.
     */
    fun isEnabled(): Boolean

    /**
     * Logs the linear acceleration samples carried by a recorded message.
     * Other messages, and recorded messages without samples, produce no entries.
     */
    object LinearAccelerationLogger : MotionLogSource {
        override fun isEnabled(): Boolean = true

        /**
         * The list of samples is logged whole, then its size, as two separate entries.
         */
        override fun toLogEntries(message: Message): List<LogEntry> =
            (message as? Message.Recorded)?.let { recorded ->
                recorded.buffer.samples?.let { samples ->
                    listOf(
                        LogEntry("DeviceMotion LA $samples", LOG),
                        LogEntry("DeviceMotion LA [${samples.size}]", LOG),
                    )
                }
            }.orEmpty()
    }

    /**
     * Logs the motion data of a client motion message: the data itself, then the size of each
     * sensor event list and the number of states.
     */
    object SensorSnapshotLogger : MotionLogSource {
        override fun isEnabled(): Boolean = true

        override fun toLogEntries(message: Message): List<LogEntry> =
            (message as? Message.ClientMotion)?.let { clientMotion ->
                val motionData = clientMotion.motionData
                listOf(
                    LogEntry("DeviceMotion GPA $motionData", LOG),
                    LogEntry("DeviceMotion GPA [${motionData.gameRotationVectorEvents?.size}, ${motionData.linearAccelerationEvents?.size}, ${motionData.gravityEvents?.size}, ${motionData.rotationVectorEvents?.size}], states: ${motionData.states.size}", LOG),
                )
            }.orEmpty()
    }
}
