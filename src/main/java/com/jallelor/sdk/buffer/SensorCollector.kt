/*
 * Gathers converted sensor events in the sensor source and state changes in the buffer, then hands
 * them out as numbered readings. Events arrive through onEvent, and states through setState and
 * the Initialized sample recorded at construction. getSnapshot packages both and then empties the
 * source and buffer, so the next reading starts from fresh data. currentState reads the same data
 * without clearing anything.
 */
package com.jallelor.sdk.buffer

import com.jallelor.sdk.buffer.CollectorApi.Callback
import com.jallelor.sdk.buffer.CollectorApi.Change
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
     * Starts at zero, so the first reading built gets id 1; incrementAndGet keeps ids distinct
     * even when snapshots are taken from several threads.
     */
    private val sequence: AtomicInteger = AtomicInteger()

    init {
        // Records an Initialized state as soon as the collector exists, before any event or
        // setState call.
        listener.addSample(
            sample = stateFor(Change.Initialized)
        )
    }

    /**
     * Example: with startTime 1000 and Clock.now() 3500 the timestamp is 2500; the Long difference
     * is narrowed to Int.
     */
    private fun stateFor(state: Change): SensorSample {
        return SensorSample(
            state = state,
            timestamp = (Clock.now() - startTime).toInt()
        )
    }

    private fun publish(state: Change) {
        listener.addSample(stateFor(state))
    }

    private fun convertEvent(event: SensorEvent2): CollectorApi.SensorEvent2 {
        return CollectorApi.SensorEvent2(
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
            LinearAcceleration = sensors.getListeners(SensorSource.SensorType.LinearAcceleration)?.convert(),
            Accelerometer = sensors.getListeners(SensorSource.SensorType.Accelerometer)?.convert(),
            RotationVector = sensors.getListeners(SensorSource.SensorType.RotationVector)?.convert(),
            Gyroscope = sensors.getListeners(SensorSource.SensorType.Gyroscope)?.convert(),
            samples = listener.snapshotSamples(),
        )
    }

    private fun stop() {
        sensors.clearListeners()
        listener.clear()
    }

    override fun setState(state: Change) {
        publish(state)
    }

    override fun getSnapshot(): SensorReading {
        return buildResult().also {
            // Runs only after buildResult has read the source and buffer; clearing them first
            // would return a reading without the collected data.
            stop()
        }
    }

    // The events kept so far with the states; the registry keeps no game rotation vector.
    override fun currentState(): Callback = Callback(
        gameRotationVectorEvents = null,
        linearAccelerationEvents = sensors.getListeners(SensorSource.SensorType.LinearAcceleration)?.toList(),
        gravityEvents = sensors.getListeners(SensorSource.SensorType.Gravity)?.toList(),
        rotationVectorEvents = sensors.getListeners(SensorSource.SensorType.RotationVector)?.toList(),
        states = listener.snapshotSamples(),
    )

    override fun onEvent(sensorEvent: SensorEvent2) {
        sensors.addListener(convertEvent(sensorEvent))
    }
}
