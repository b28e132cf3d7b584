package com.jallelor.sdk.color

/**
 * A part of the capture that runs on its own until stopped (the sensor sampler): its holders stop
 * it when the capture ends.
 */
interface CaptureView {
    fun stop()
}
