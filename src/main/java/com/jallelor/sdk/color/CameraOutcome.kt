package com.jallelor.sdk.color

/**
 * What the camera reports of itself to its owner (floating/CameraErrorCollector): whether it
 * should run, that it started or stopped, or that it failed.
 */
sealed class CameraOutcome {
    class Ready(val running: Boolean) : CameraOutcome()

    object Started : CameraOutcome()

    object Stopped : CameraOutcome()

    class ErrorWrapper(val error: Throwable) : CameraOutcome()
}
