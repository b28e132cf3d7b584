package com.jallelor.sdk.buffer

import com.jallelor.sdk.floating.SensorEvent2

/**
 * The measurement collector of a capture: the prompt states it records, each stamped with its
 * time since the collection started.
 */
interface CollectorApi {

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

    /** One collection's states with the motion sensor events recorded beside them. */
    data class Callback(
        val gameRotationVectorEvents: List<SensorEvent2>?,
        val linearAccelerationEvents: List<SensorEvent2>?,
        val gravityEvents: List<SensorEvent2>?,
        val rotationVectorEvents: List<SensorEvent2>?,
        val states: List<SensorSample>
    )

    /** A numbered reading of the collector; samples are its recorded states. */
    data class SensorReading(val samples: List<SensorSample>?)
}
