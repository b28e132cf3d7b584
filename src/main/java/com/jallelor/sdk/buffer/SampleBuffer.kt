package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.CollectorApi.Change
import com.jallelor.sdk.buffer.CollectorApi.SensorSample

class SampleBuffer : Buffer {
    private val samples = mutableListOf<SensorSample>()

    /**
     * Starts as None with timestamp 0, so the first sample with any other state is recorded, and
     * an empty buffer still yields one sample.
     */
    private var lastSample: SensorSample = SensorSample(
        state = Change.None,
        timestamp = 0
    )

    // Returns a copy, so clearing the buffer afterwards does not affect the snapshot
    override fun snapshotSamples(): List<SensorSample> =
        if (samples.isEmpty()) listOf(lastSample) else samples.toList()

    // Only state changes are recorded; a repeat of the current state is ignored
    override fun addSample(sample: SensorSample) {
        if (sample.state == lastSample.state) return
        lastSample = sample
        samples.add(sample)
    }

    /**
     * Keeps lastSample, so after clearing, a repeat of the last state is still ignored and
     * snapshots return it.
     */
    override fun clear() = samples.clear()
}
