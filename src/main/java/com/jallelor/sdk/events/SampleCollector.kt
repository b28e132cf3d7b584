package com.jallelor.sdk.events

import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.pipeline.Playback
import com.jallelor.sdk.utils.SampleValue

class SampleCollector internal constructor(
    private val source: AnalyticsReporter
) : Playback {

    /**
     * Re-read through source.readReporter() on every access, so each call sees the reporter's
     * current holder; a failed cast throws ClassCastException.
     */
    private val inputs: ComponentHolder
        get() = source.readReporter() as ComponentHolder

    // The face detector's attempts and the faces it found, for its success rate.
    private var attempts = 0
    private var hits = 0

    override suspend fun trimRange(start: SampleValue, end: SampleValue) {
        // Start is emitted before end, and emit suspends until each channel accepts its value.
        inputs.inputs.channelFlow.emit(start)
        inputs.inputs.metricsFlow.emit(end)
    }

    override fun pause() {
        readFirstByte()
    }

    override fun resume() {
        handleOddState()
    }

    override fun release() {
        handleEvenState()
    }

    // A detection starts: one more attempt in the success rate.
    private fun readFirstByte() {
        attempts++
        inputs.inputs.dataBuffer.value = hits.toFloat() / attempts
    }

    /**
     * A face was found: its time is recorded, and it counts in the success rate.
     */
    private fun handleOddState() {
        inputs.inputs.sink.value = System.currentTimeMillis()
        hits++
        inputs.inputs.dataBuffer.value = hits.toFloat() / attempts.coerceAtLeast(1)
    }

    private fun handleEvenState() {
        inputs.inputs.frameOptions.value = true
    }
}
