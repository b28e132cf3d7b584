/*
 * Builds a heart outline from four cubic Bézier curves, scaled and offset by the current scale and
 * position, and returns either the whole path or a leading part of it. getPath rebuilds the path
 * from the fields on every call. The PathMeasure is created from the first getPath result, at the
 * first getPartialPath or length call. Scale and position changes made after that point affect
 * getPath only. A companion dispatch routes numbered calls to the public members.
 */
package com.jallelor.sdk.protected_

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

class ShapePathBuilder {
    // Measured once, over the path built from the scale and position current at first access
    private val measure: PathMeasure by lazy {
        PathMeasure(getPath(), true)
    }

    private var position: PointF = PointF(0.0f, 0.0f)

    private var scale: Float = 1.0f

    /**
     * The receiver is the fraction of the measured length to keep. For example, 0.5 on a contour
     * of length 1000 takes the segment from 0 to 500, starting with a moveTo.
     */
    private fun Float.segmentPath(): Path {
        return Path().also {
            measure.getSegment(0F, measure.length * this, it, true)
        }
    }

    /**
     * At scale 1 the heart fills a 300 by 400 box. It starts at top center (150, 0), runs down the
     * right side to (150, 400) and back up the left side. With scale 2 and offset (10, 20), the
     * start is (310, 20).
     */
    private fun heartPath(scale: Float, translateX: Float, translateY: Float): Path {
        return Path().apply {
            moveTo(translateX + 150 * scale, translateY + 0 * scale)
            cubicTo(
                translateX + 273.57f * scale, translateY + 0 * scale,
                translateX + 300 * scale, translateY + 83.12f * scale,
                translateX + 300 * scale, translateY + 190.4f * scale
            )
            cubicTo(
                translateX + 300 * scale, translateY + 295.52f * scale,
                translateX + 245.49f * scale, translateY + 400 * scale,
                translateX + 150 * scale, translateY + 400 * scale
            )
            cubicTo(
                translateX + 54.51f * scale, translateY + 400 * scale,
                translateX + 0 * scale, translateY + 297.68f * scale,
                translateX + 0 * scale, translateY + 190.4f * scale
            )
            cubicTo(
                translateX + 0 * scale, translateY + 83.12f * scale,
                translateX + 26.43f * scale, translateY + 0 * scale,
                translateX + 150 * scale, translateY + 0 * scale
            )
        }
    }

    // True while the position is still at the origin
    private fun isPositionSet(): Boolean {
        return position.length() == 0.0F
    }

    private fun createMeasure(): PathMeasure {
        return measure
    }

    private fun createPath(scale: Float, translateX: Float, translateY: Float): Path {
        return heartPath(scale, translateX, translateY)
    }

    fun getPath(): Path {
        position.apply {
            return createPath(scale, x, y)

        }
    }

    val hasPosition: Boolean
        get() = isPositionSet()

    fun getPartialPath(progress: Float): Path {
        return progress.segmentPath()
    }


    fun setPosition(x: Float, y: Float) {
        position.apply {
            this.x = x
            this.y = y
        }
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /**
     * Reading the length forces the lazy measurement, which fixes scale and position for later
     * partial paths.
     */
    fun length(): Float = measure.length

    companion object {
        // Called by number (case = a + b) from FaceOverlayView and its callbacks.
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val builder = args[0] as ShapePathBuilder
            // Cases are chosen by the sum a + b, so (1, 2) and (3, 0) both reach setPosition. The
            // setter cases return Unit, and sums 4 and 5 throw.
            return when (a + b) {
                0 -> builder.setScale((args[1] as Number).toFloat())
                1 -> builder.getPath()
                2 -> builder.setPosition((args[1] as Number).toFloat(), (args[2] as Number).toFloat())
                3 -> builder.hasPosition
                6 -> builder.getPartialPath((args[1] as Number).toFloat())
                else -> throw IllegalArgumentException("ShapePathBuilder has no case ${a + b}")
            }
        }
    }
}
