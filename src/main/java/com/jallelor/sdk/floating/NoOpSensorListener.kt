package com.jallelor.sdk.floating

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Sensor event listener that ignores all callbacks.
 */
class NoOpSensorListener : SensorEventListener {
    /**
     * Used where a SensorEventListener is required but readings must have no effect.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        // No-op
    }

    /**
     * Accuracy changes are ignored as well.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // No-op
    }
}
