package com.jallelor.sdk.buffer

import com.jallelor.sdk.floating.SensorEvent2 as DeviceSensorEvent
import org.json.JSONArray

/**
 * The measurement collector of a capture (buffer/SensorCollector): the prompt states it records and
 * the motion sensor events beside them, each stamped with its time since the collection started.
 */
interface CollectorApi {

    /** Records a prompt state. */
    fun setState(state: Change)

    /** A numbered reading of everything recorded so far; the collector starts afresh after it. */
    fun getSnapshot(): SensorReading

    /** The motion data recorded so far, as the capture sends it to the server (ClientMotion). */
    fun currentState(): Callback

    /** Records a motion sensor event. */
    fun onEvent(sensorEvent: DeviceSensorEvent)

    /** Prompt state shown to the user; None before any was recorded. */
    enum class Change {
        None,
        Initialized,
        NoFaceFound,
        MoveCloser,
        MoveFurther,
        TooBright,
        Ready
    }

    data class SensorSample(val state: Change, val timestamp: Int)

    /**
     * A motion sensor event as the collector keeps it (buffer/SensorRegistry): its Android sensor
     * type, name, values and time since the collection started.
     */
    data class SensorEvent2(val type: Int, val name: String, val values: FloatArray, val timestamp: Int) {
        companion object {
            /** Called by number (case = a + b): 3 gives the type, 1 the timestamp. */
            @JvmStatic
            fun keyOf(args: Array<Any>, a: Int, b: Int, seed: Int): Any? {
                val event = args[0] as SensorEvent2
                return when (a + b) {
                    3 -> event.type
                    1 -> event.timestamp
                    else -> throw IllegalArgumentException("SensorEvent2 has no case ${a + b}")
                }
            }
        }
    }

    /** One collection's states with the motion sensor events recorded beside them. */
    data class Callback(
        val gameRotationVectorEvents: List<SensorEvent2>?,
        val linearAccelerationEvents: List<SensorEvent2>?,
        val gravityEvents: List<SensorEvent2>?,
        val rotationVectorEvents: List<SensorEvent2>?,
        val states: List<SensorSample>
    )

    /**
     * A numbered reading of the collector: each sensor's recent events ([timestamp, values...]
     * rows), and its recorded states as samples.
     */
    data class SensorReading(
        val id: Int,
        val collectionStartTimestamp: Long,
        val LinearAcceleration: JSONArray?,
        val Accelerometer: JSONArray?,
        val RotationVector: JSONArray?,
        val Gyroscope: JSONArray?,
        val samples: List<SensorSample>?
    )
}
