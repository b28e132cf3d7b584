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

    override suspend fun trimRange(start: SampleValue, end: SampleValue) {
        // Start is emitted before end, and emit suspends until each channel accepts its value.
        inputs.sources().firstChannel().emit(start)
        inputs.sources().secondChannel().emit(end)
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

    private fun readFirstByte() {
        inputs.sources().byteBuffer().read()
    }

    /**
     * The long source is cleared before the byte buffer is peeked.
     */
    private fun handleOddState() {
        inputs.sources().longSource().clear()
        inputs.sources().byteBuffer().peek()
    }

    private fun handleEvenState() {
        inputs.sources().booleanSource().clear()
    }
}
