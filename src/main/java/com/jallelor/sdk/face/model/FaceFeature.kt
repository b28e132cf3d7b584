package com.jallelor.sdk.face.model

import android.graphics.RectF

/**
 * A face the detector found in a frame (see analysis.FrameAnalyzer): its bounds in the frame's
 * pixels and its size, the face's width as a share of the frame's width (0..1), which the
 * analyzer averages into "s". Called by number: case 0 gives the bounds, case 1 the size.
 */
class FaceFeature(val bounds: RectF, val size: Double) {

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val face = args[0] as FaceFeature
            return when (a + b) {
                0 -> face.bounds
                1 -> face.size
                else -> throw IllegalArgumentException("FaceFeature has no case ${a + b}")
            }
        }
    }
}
