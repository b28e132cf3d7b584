package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import Db.CoroutineLauncher
import Db.DispatcherProvider
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.jallelor.sdk.color.CaptureView
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.RotationVectorUtils
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SensorSampler(
    context: Context,
    private val scopeSource: MutableSharedFlow,
    private val eventChannel: MutableStateFlow,
    private val sensorTypes: SensorTypes,
    private val sourceFlow: StateFlow,
    coroutineDispatcher: CoroutineDispatcher = DispatcherProvider.defaultDispatcher(),
) : BaseCoroutineScope(coroutineDispatcher), CaptureView {

    /**
     * Android returns the sensor service as a plain Object, so the cast is needed to reach
     * getDefaultSensor and the listener calls.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val availabilityFlow: Flow<Boolean> = h_2.q(SampleFlowSource(scopeSource.c()))
    private val sensorListener = NoOpSensorListener()

    private val sensorHandler = SensorEventForwarder(this)

    companion object {

        private val supportedTypes: Set<Int> = setOf(
            Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE
        )
    }

    init {
        // Availability is probed before collection starts, so the type set is published first.
        collectAvailableSensors()
        CoroutineLauncher.launch(this) {
            val pairs = h_2.q(h_2.F(sourceFlow, availabilityFlow, TimedFlagPairer()))

            pairs.collect(PairCollector(this@SensorSampler))
        }
    }

    override fun doStop() {
        unregisterAllSensors()
    }

    private fun registerSensors(samplingRate: Long) {
        // A rate of zero means no sampling is wanted, so nothing is registered.
        if (samplingRate == 0L) return
        logTag
        for (type in sensorTypes.types) {
            val sensor = sensorManager.getDefaultSensor(type)
            if (sensor != null) {
                // The Long rate is narrowed to Int because registerListener takes the sampling
                // period as an Int.
                sensorManager.registerListener(sensorHandler, sensor, samplingRate.toInt())
            }
        }
    }

    /**
     * Readings of the four supported motion types are divided by 9.81 to give g, so 19.62 becomes
     * 2.0; rotation vectors are converted, and other types pass through unchanged.
     */
    private fun scaleValues(type: Int, values: FloatArray): FloatArray {
        return when {
            supportedTypes.contains(type) -> {
                // Divide by standard gravity to express the readings in g
                FloatArray(values.size) { values[it] / 9.81f }
            }

            type == Sensor.TYPE_ROTATION_VECTOR -> {
                RotationVectorUtils.convert(values)
            }

            else -> values
        }
    }

    private fun collectAvailableSensors() {
        val availableSensorTypes = mutableSetOf<Int>()
        for (type in sensorTypes.types) {
            val sensor = sensorManager.getDefaultSensor(type)
            if (sensor != null) {
                // Register briefly to check that the sensor is usable, then release it
                if (sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                    logTag
                    "SensorSampling: Sensor Available=${sensor.name}"
                    availableSensorTypes.add(type)
                }
                sensorManager.unregisterListener(sensorListener, sensor)
            }
        }
        // Only the types that passed the check are sent, so an empty set means no requested sensor
        // could be registered.
        eventChannel.b(SensorTypes(availableSensorTypes))
    }

    /**
     * This releases sensorHandler for every requested type, which covers whatever registerSensors
     * added.
     */
    private fun unregisterAllSensors() {
        logTag
        for (type in sensorTypes.types) {
            val sensor = sensorManager.getDefaultSensor(type)
            if (sensor != null) {
                sensorManager.unregisterListener(sensorHandler, sensor)
            }
        }
    }

}
