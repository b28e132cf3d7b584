package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.CollectorApi.Change
import com.jallelor.sdk.buffer.CollectorApi.SensorData
import com.jallelor.sdk.buffer.CollectorApi.SensorReading
import com.jallelor.sdk.buffer.CollectorApi.SensorSample
import com.jallelor.sdk.convert
import com.jallelor.sdk.floating.SensorEvent2
import com.jallelor.sdk.utils.Clock
import java.util.concurrent.atomic.AtomicInteger

/**
 * Collects sensor events and state changes and packages them into numbered readings.
 * Timestamps are offsets in milliseconds from [startTime].
 */
class SensorCollector(
    private val startTime: Long,
    private val sensors: SensorSource,
    private val listener: Buffer,
) : CollectorApi {
    /**
     * Incremented once per reading, so the first snapshot has id 1 and ids stay unique across
     * threads.
     */
    private val sequence: AtomicInteger = AtomicInteger()

    /**
     * Records Initialized at construction, so every buffer begins with that state change.
     */
    init {
        listener.addSample(
            sample = stateFor(Change.Initialized)
        )
    }

    private fun stateFor(state: Change): SensorSample {
        return SensorSample(
            state = state,
            timestamp = (Clock.now() - startTime).toInt()
        )
    }

    private fun publish(state: Change) {
        listener.addSample(stateFor(state))
    }

    private fun convertEvent(event: SensorEvent2): SensorData {
        return SensorData(
            type = event.type,
            name = event.name,
            values = event.values,
            timestamp = (event.timestamp - startTime).toInt()
        )
    }

    private fun buildResult(): SensorReading {
        return SensorReading(
            id = sequence.incrementAndGet(),
            collectionStartTimestamp = startTime,
            LinearAcceleration = sensors.getLatest(SensorSource.Type.LinearAcceleration)?.convert(),
            Accelerometer = sensors.getLatest(SensorSource.Type.Accelerometer)?.convert(),
            RotationVector = sensors.getLatest(SensorSource.Type.RotationVector)?.convert(),
            Gyroscope = sensors.getLatest(SensorSource.Type.Gyroscope)?.convert(),
            samples = listener.snapshotSamples(),
        )
    }

    /**
     * Clears sensor values and samples, but the sequence counter keeps counting.
     */
    private fun stop() {
        sensors.clear()
        listener.clear()
    }

    override fun setState(state: Change) {
        publish(state)
    }

    /**
     * The reading is built before stop(), so it holds the latest values and samples; both are
     * cleared afterwards and the next reading starts fresh.
     */
    override fun getSnapshot(): SensorReading {
        return buildResult().also {
            stop()
        }
    }

    override fun onEvent(sensorEvent: SensorEvent2) {
        sensors.onEvent(convertEvent(sensorEvent))
    }
}
