/*
 * Finds which of the configured sensor types can be registered, publishes that set, and attaches a
 * forwarding listener to those sensors at a given rate. During construction the sampler first
 * probes each type's default sensor with a placeholder listener. It then launches a coroutine that
 * pairs the latest sampling rate with a flag derived from the readings flow's subscriber count,
 * and hands each distinct pair to SamplerCollector. Registering and releasing both walk the same
 * sensorTypes list.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SensorSampler(
    context: Context,
    private val scopeSource: MutableSharedFlow<SensorEvent2>,
    private val eventChannel: MutableStateFlow<SensorTypes?>,
    private val sensorTypes: SensorTypes,
    private val sourceFlow: StateFlow<Long>,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(coroutineDispatcher), CaptureView {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Equal flags in a row are dropped, so the combine below reacts only when the flag actually
     * flips.
     */
    private val availabilityFlow: Flow<Boolean> = SampleFlowSource(scopeSource.subscriptionCount).distinctUntilChanged()
    private val sensorListener = NoOpSensorListener()

    private val sensorHandler = SensorEventForwarder(this)

    companion object {
        fun readings(owner: SensorSampler): MutableSharedFlow<SensorEvent2> = owner.scopeSource

        private val supportedTypes: Set<Int> = setOf(
            Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_ACCELEROMETER
        )
    }

    /**
     * The probe runs synchronously before the launch, so eventChannel already holds the available
     * set when the first pair is collected.
     */
    init {
        collectAvailableSensors()
        launch {
            val pairs = combine(sourceFlow, availabilityFlow, TimedFlagPairer()::emitPair).distinctUntilChanged()

            pairs.collect(SamplerCollector(this@SensorSampler))
        }
    }

    override fun doStop() {
        unregisterAllSensors()
    }

    /**
     * A rate of 0 registers nothing. Any other rate is cut to Int with toInt and passed as the
     * SensorManager delay. Types with no default sensor are skipped without notice.
     */
    internal fun registerSensors(samplingRate: Long) {
        if (samplingRate == 0L) return
        logTag
        for (type in sensorTypes.types) {
            val sensor = sensorManager.getDefaultSensor(type)
            if (sensor != null) {
                sensorManager.registerListener(sensorHandler, sensor, samplingRate.toInt())
            }
        }
    }

    /**
     * Readings of the three supported acceleration types are divided by 9.81 to give g, so 19.62 becomes
     * 2.0; rotation vectors are converted, and other types pass through unchanged.
     */
    internal fun scaleValues(type: Int, values: FloatArray): FloatArray {
        // The scaled branch always allocates a new array, but the pass-through branch returns the
        // caller's own array.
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

    /**
     * A type is kept only if its default sensor exists and accepts a registration. A type listed
     * twice lands once in the set. An empty set is still published, replacing any null in
     * eventChannel.
     */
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
                // Release runs even when registration failed, so the placeholder listener is never
                // left attached.
                sensorManager.unregisterListener(sensorListener, sensor)
            }
        }
        eventChannel.value = SensorTypes(availableSensorTypes)
    }

    /**
     * Walks the same configured types as registerSensors, so every sensor it could have attached
     * the forwarder to is released. doStop also calls it.
     */
    internal fun unregisterAllSensors() {
        logTag
        for (type in sensorTypes.types) {
            val sensor = sensorManager.getDefaultSensor(type)
            if (sensor != null) {
                sensorManager.unregisterListener(sensorHandler, sensor)
            }
        }
    }

}

// The pieces' names for the sampler's own steps: the readings flow its sensor listener feeds,
// releasing the sensors, and registering them at a sampling rate.
internal val SensorSampler.coroutineScope: MutableSharedFlow<SensorEvent2> get() = SensorSampler.readings(this)

/**
 * Delegates to unregisterAllSensors.
 */
internal fun checkSensors(owner: SensorSampler) = owner.unregisterAllSensors()

/**
 * Delegates to registerSensors, so a rate of 0 leaves every sensor unregistered.
 */
internal fun startSampling(owner: SensorSampler, samplingRate: Long) = owner.registerSensors(samplingRate)
