package com.jallelor.sdk.color

import com.jallelor.sdk.core.exception.JalleLorException

/** What the video encoder reports besides its chunks (floating.ErrorFrameCallback, statemachine.EncoderEventCollector). */
sealed class EncoderEvent {
    /** The encoder failed; the session ends with [error]. */
    class ErrorResult(val error: JalleLorException) : EncoderEvent()

    /** The encoder was stopped before the video was done. */
    object Aborted : EncoderEvent()
}
