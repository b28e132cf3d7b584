package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.CollectorApi.SensorSample

/**
 * The state samples of one collection.
 */
interface Buffer {
    fun snapshotSamples(): List<SensorSample>

    fun addSample(sample: SensorSample)

    fun clear()
}
