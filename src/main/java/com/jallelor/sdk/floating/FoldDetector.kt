/*
 * Watches the device hinge-angle sensor and publishes whether the device is folded into a shared
 * boolean state flow. The constructor checks the platform version and the advertised hinge
 * feature, then registers a nested listener with the sensor manager when a hinge sensor exists.
 * Each sensor event becomes a folded or unfolded value emitted into the flow. doStop removes the
 * listener again, so the registration flag must stay accurate.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import com.jallelor.sdk.color.FoldStateSink
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

internal class FoldDetector(
    context: Context,
    private val flow: MutableStateFlow<Boolean>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher), FoldStateSink {

    /**
     * Set once in init from the version and feature check alone, so it is true even when
     * getDefaultSensor returns null or registration fails.
     */
    var hasFoldFeature: Boolean

    private val packageManager: PackageManager = context.packageManager

    /**
     * The hinge-angle feature constant only exists from Android 11, so older versions skip the
     * query and report false.
     */
    private val hasFoldSensor: Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
        else {
            logDebug{"Fold sensor not available. Needs Android 11+, found ${Build.VERSION.SDK_INT}"}
            false
        }

    private val sensorManager: SensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val listener = FoldSensorListener(this)
    /**
     * Holds the result of registerListener so that doStop only unregisters a listener the sensor
     * manager accepted.
     */
    private var listenerRegistered = false

    private class FoldSensorListener(private val detector: FoldDetector) : SensorEventListener {

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent?) {
            if (event == null) return
            if (event.sensor.type == Sensor.TYPE_HINGE_ANGLE) {
                // A hinge angle below 89 degrees counts as folded
                val isFolded = event.values.first() < 89.0
                logDebug{"isFolded $isFolded"}
                // tryEmit on a MutableStateFlow does not suspend, so it can run inside the sensor
                // callback, and a repeated equal value does not reach collectors again.
                detector.flow.tryEmit(isFolded)
            }
        }
    }

    init {
        val hasFeature = hasFoldSensor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        if (hasFeature) {
            sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)?.also { sensor ->
                listenerRegistered = sensorManager.registerListener(
                    listener,
                    sensor,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
            } ?: logDebug{"No fold sensor found"}
        } else {
            logDebug{"No fold sensor found"}
        }
        this.hasFoldFeature = hasFeature
    }

    override fun doStop() {
        if (listenerRegistered)
            sensorManager.unregisterListener(listener)
    }
}
