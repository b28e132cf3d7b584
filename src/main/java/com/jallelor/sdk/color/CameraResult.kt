package com.jallelor.sdk.color

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.JalleLorException

/** What the camera side reports besides its frames (statemachine.CameraResultCollector takes them). */
sealed class CameraResult {
    /** The camera failed while running; the session fails with [exception]. */
    class CameraError(val exception: JalleLorException) : CameraResult()

    /** The camera could not be opened or set up. */
    class Failure(val exception: JalleLorException) : CameraResult()

    /** The orientation the metering area is laid out in, per frame. */
    class MeteringArea(val orientation: Orientation?) : CameraResult()
}
