package com.jallelor.sdk.color

import android.graphics.Rect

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

    /**
     * What the capture's frames signal: the four guide rectangles (shown as the debug overlay),
     * a face found again (reset), and the frame's error flag (true ends the check).
     */
    sealed class FrameSignals {
        class RectQuad(val rect1: Rect, val rect2: Rect, val rect3: Rect, val rect4: Rect) : FrameSignals() {
            fun first() = rect1
            fun second() = rect2
            fun third() = rect3
            fun fourth() = rect4
        }

        object ResetSignal : FrameSignals()

        class ErrorEvent(val value: Boolean) : FrameSignals() {
            companion object {
                // Read by number: case 2 (a + b) is the flag.
                @JvmStatic
                fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
                    if (a + b == 2) (args[0] as ErrorEvent).value else null
            }
        }
    }
}
