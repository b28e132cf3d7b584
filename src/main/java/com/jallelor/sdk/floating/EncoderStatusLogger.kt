/*
 * Records the encoder type in its status slot, then sends a status message.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.floating.DebugReporter.StatusLine.ENCODER

internal class EncoderStatusLogger(private val controller: Payload) {
    suspend fun runWithString(encoderType: String) {
        statuses(controller)[ENCODER.ordinal] = "Encoder: $encoderType"
        // The message is the fixed text encoderType, not the encoderType value.
        sendStatus(controller,"encoderType")
    }
}
