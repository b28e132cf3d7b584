package com.jallelor.sdk.color

import com.jallelor.sdk.result.CallResult

/**
 * The values the GPA countdown (flow.CountdownHost) takes and gives: its events, the session's
 * states, the colour flashes and the frame requests whose results it hands on.
 */
class SessionHolder {

    enum class Event {
        COUNTDOWN_COMPLETE
    }

    sealed class State {
        object Idle : State()
        object PivFallback : State()
        object NoResolution : State()

        /** The screen brightness to set; null leaves it as it is. */
        class Value(val value: Number?) : State()
    }

    /** A colour flash: its colour, alpha and how long it shows. */
    class Flash(val color: Int, val alpha: Float, val duration: Long) {
        fun first() = color
        fun second() = alpha
        fun third() = duration
    }

    /** A frame request; processing it gives the frame's face-analysis result. */
    fun interface FrameProcessor {
        fun process(): CallResult
    }
}
