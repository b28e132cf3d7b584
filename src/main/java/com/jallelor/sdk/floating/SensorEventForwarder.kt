/*
 * Turns each Android sensor reading into a SensorEvent2 with the sensor's type, name and
 * owner-scaled values, and passes it to the owner's coroutineScope through tryEmit; accuracy
 * changes are ignored.
 */
package com.jallelor.sdk.floating

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class SensorEventForwarder internal constructor(private val owner: SensorSampler) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        // A null event is dropped without emitting anything.
        event ?: return
        owner.coroutineScope.tryEmit(
            SensorEvent2(
                event.sensor.type,
                event.sensor.name,
                owner.scaleValues(event.sensor.type, event.values)
            )
        )
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
