package com.jallelor.sdk.blur

import kotlin.math.pow
import kotlin.math.sqrt

/** Holds ring radii and uploads them as shader uniforms. */
class RingGeometry : GlUniformSetter() {

    /** Stores the inner ring radius. */
    @JvmField
    var innerRadius = 1f

    /** Stores the outer ring radius. */
    @JvmField
    var outerRadius = 1f

    /** Recomputes ring radii from the given width and height. */
    fun setSize(width: Int, height: Int) = compute(width, height)

    /** Uploads the most recently computed radii to a shader program. */
    fun updateRadii(programHandle: Int) = applyRadii(programHandle)

    /**
     * Both radii stay at 1 until setSize runs, so updateRadii before that uploads 1 for each.
     */
    companion object {
        /** Called by number (blur/FaceSessionController): case 0 resizes, 1 uploads into a program. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val ring = args[0] as RingGeometry
            if (a + b == 0) ring.setSize((args[1] as Number).toInt(), (args[2] as Number).toInt())
            else ring.updateRadii((args[1] as Number).toInt())
            return null
        }

        /** Divisor applied to the width when deriving the inner radius. */
        private const val OUTER_SAFETY_MARGIN = 0.75f

        /** Calculates inner and outer ring radii from width and height. */
        private fun RingGeometry.compute(width: Int, height: Int) {
            // Inner: scaled half width. Outer: half the diagonal of the width x height rectangle.
            innerRadius = width / OUTER_SAFETY_MARGIN / 2f
            // For 1080 x 1920, inner is 1080 / 0.75 / 2 = 720 and outer is sqrt(540² + 960²) ≈
            // 1101.5. Because inner depends only on width, a very short height can make it larger
            // than outer.
            outerRadius = sqrt((width / 2f).toDouble().pow(2.0) + (height / 2f).toDouble().pow(2.0)).toFloat()
        }

        /** Binds the cached radii to the given shader program. */
        private inline fun RingGeometry.applyRadii(programHandle: Int) = setUniform1f(
            findUniformLocation(programHandle, "innerRadius"),
            innerRadius
        ).also { _ ->
            setUniform1f(
                findUniformLocation(programHandle, "outerRadius"),
                outerRadius
            )
        }
    }
}
