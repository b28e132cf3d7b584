/*
 * Listens to the device's default light sensor at the normal delay and keeps the last reading in
 * memory for getLatestData. That value is 0 until an event arrives, or when the device has no
 * light sensor.
 */
package com.ixrerex.core.sensors

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

internal class LightSensor : SensorInterface<Float>, SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var latestValue: Float = 0f

    override fun onSensorChanged(event: SensorEvent?) {
        // For a light sensor the first value is the illuminance in lux; a null event resets the
        // reading to 0.
        latestValue = event?.values?.get(0) ?: 0f
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // no-op
    }

    override fun start(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        sensorManager?.let { sensorManager ->
            sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)?.let { lightSensor ->
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
            }
        }
    }

    /**
     * Does nothing if start never obtained a SensorManager.
     */
    override fun stop() {
        sensorManager?.unregisterListener(this)
    }

    @Synchronized
    override fun getLatestData(): Float = latestValue
}
