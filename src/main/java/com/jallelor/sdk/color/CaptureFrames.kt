package com.jallelor.sdk.color

/**
 * Values the capture's flows carry.
 */
class CaptureFrames {

    /**
     * A point in the frame's 0..1 coordinates; on the progress flow x is the share done.
     */
    data class NormalizedPoint(val x: Double, val y: Double) {
        fun fraction(): Double = x
    }
}
