/*
 * Builds a new sensor collector from the measurement settings each time create is called.
 */
package com.jallelor.sdk.collector

import com.jallelor.sdk.buffer.CollectorApi
import com.jallelor.sdk.buffer.MeasurementSettings
import com.jallelor.sdk.buffer.SampleBuffer
import com.jallelor.sdk.buffer.SensorCollector
import com.jallelor.sdk.buffer.SensorRegistry
import com.jallelor.sdk.utils.Clock

internal class ResultFactory : Transitions {
    /**
     * The time is read on each call, so every collector gets its own start timestamp and buffer.
     */
    override fun create(settings: MeasurementSettings): CollectorApi = SensorCollector(
        Clock.nowMicros(),
        SensorRegistry(settings.mppCount, settings.msrThreshold),
        SampleBuffer(),
    )
}
