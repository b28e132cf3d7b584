package com.jallelor.sdk.buffer

import android.hardware.Sensor

/**
 * The recent motion sensor events of a collection, kept per sensor type (buffer/SensorRegistry).
 */
interface SensorSource {

    /** Records an event in the history of its sensor type. */
    fun addListener(listener: CollectorApi.SensorEvent2)

    /** The history of a sensor type, oldest first. */
    fun getListeners(sensorType: SensorType): List<CollectorApi.SensorEvent2>?

    /** Empties every history. */
    fun clearListeners()

    /** The sensor types a collection keeps. */
    enum class SensorType(val code: Int) {
        Gyroscope(Sensor.TYPE_GYROSCOPE),
        Accelerometer(Sensor.TYPE_ACCELEROMETER),
        Gravity(Sensor.TYPE_GRAVITY),
        LinearAcceleration(Sensor.TYPE_LINEAR_ACCELERATION),
        RotationVector(Sensor.TYPE_ROTATION_VECTOR);

        /** Android's sensor type code (args[0]) to the type kept for it, or null; called by number. */
        object SensorTypeCodec {
            @JvmStatic
            fun decode(args: Array<Any>, a: Int, b: Int, seed: Int): Any? =
                SensorType.entries.firstOrNull { it.code == args[0] as Int }
        }
    }
}
