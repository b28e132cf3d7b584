package com.jallelor.sdk.buffer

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
}
