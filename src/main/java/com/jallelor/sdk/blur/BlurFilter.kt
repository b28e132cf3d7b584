package com.jallelor.sdk.blur

import com.jallelor.sdk.floating.BlurOptions

class BlurFilter : GlUniformSetter() {
    /**
     * The kernel spans offsets -3..3 on each axis, a 7 by 7 grid whose 49 weights are held
     * row-major in kernelWeights.
     */
    private val kernelRadius = 3
    private val kernelSize = kernelRadius * 2 + 1
    private var kernelWeights = FloatArray(kernelSize * kernelSize)
    private var offsetX = -1f
    private var offsetY = -1f

    /**
     * Starting in CLEAR means isReady is false and setBlurFactor is ignored until setMode switches
     * to BLUR.
     */
    private var blurMode = BlurOptions.BlurMode.CLEAR

    @JvmField
    var blurFactor = 0f

    init {
        initialize()
    }

    private fun initialize() {
        computeKernel()
    }

    private fun sampleWeight(x: Int, y: Int): Double {
        return gaussian(x, y)
    }

    private fun gaussian(x: Int, y: Int): Double {
        val sigma = 3.0
        // 56.548667764616276 == 2 * PI * sigma^2
        return Math.pow(Math.E, -(x * x + y * y) / (2 * sigma * sigma)) / 56.548667764616276
    }

    // Builds a normalised Gaussian kernel, zeroing weights not above 60% of the centre weight.
    private fun computeKernel() {
        val matrix = Array(kernelSize) { DoubleArray(kernelSize) }
        var sum = 0.0
        // The cut-off is 60% of the centre weight. With sigma 3 a weight passes only when x*x +
        // y*y is at most 9, so 29 of the 49 cells stay non-zero. The centre always passes, which
        // keeps sum above zero.
        val bg = sampleWeight(0, 0) * 0.6

        for (x in -kernelRadius..kernelRadius) {
            for (y in -kernelRadius..kernelRadius) {
                var weight = gaussian(x, y)
                weight = if (weight > bg) weight else 0.0
                matrix[x + kernelRadius][y + kernelRadius] = weight
                sum += weight
            }
        }

        for (i in 0 until kernelSize) {
            for (j in 0 until kernelSize) {
                // Dividing by the sum of the kept weights makes the stored weights add up to 1, up
                // to float rounding.
                matrix[i][j] = matrix[i][j] / sum
                // Row i comes from x and column j from y, so offset (x, y) lands at flat index (x
                // + 3) * 7 + (y + 3).
                kernelWeights[i * kernelSize + j] = matrix[i][j].toFloat()
            }
        }
    }

    /**
     * Uniforms are looked up by name in pi, then the kernel and both offsets are sent, followed by
     * the blur factor. The offsets are whatever setOffsets last stored, or -1 if it was never
     * called.
     */
    private fun uploadKernel(pi: Int) {
        val kernelLoc = findUniformLocation(pi, "kernel")
        val blurXOffset = findUniformLocation(pi, "blurXOffset")
        val blurYOffset = findUniformLocation(pi, "blurYOffset")
        setUniform1fv(kernelLoc, kernelWeights)
        setUniform1f(blurXOffset, offsetX)
        setUniform1f(blurYOffset, offsetY)
        applyInnerBlurFactor(pi)
    }

    private fun applyInnerBlurFactor(pi: Int) {
        setUniform1f(findUniformLocation(pi, "innerHovalBlurFactor"), blurFactor)
    }

    private fun applyBlurFactor(newBlurFactor: Float) {
        // Outside BLUR mode the new value is dropped and blurFactor keeps its previous value.
        if (blurMode == BlurOptions.BlurMode.BLUR) blurFactor = newBlurFactor
    }

    private fun applyMode(mode: BlurOptions.BlurMode) {
        blurMode = mode
        // Every mode change overwrites the factor, so a value given through setBlurFactor is lost
        // on the next setMode call.
        blurFactor = when (mode) {
            BlurOptions.BlurMode.BLUR -> 1f
            BlurOptions.BlurMode.CLEAR -> 0f
        }
    }

    private val isBlurMode: Boolean
        get() = blurMode == BlurOptions.BlurMode.BLUR

    private fun setOffsets(width: Int, height: Int) {
        offsetX = width / 480 * 2.5f
        offsetY = height / 640 * 2.5f
    }

    fun setSize(pi: Int) { uploadKernel(pi) }

    fun setPassIndex(pi: Int) { applyInnerBlurFactor(pi) }

    fun setOffsetsPublic(width: Int, height: Int) { setOffsets(width, height) }

    fun setMode(mode: BlurOptions.BlurMode) { applyMode(mode) }

    fun setBlurFactor(newBlurFactor: Float) { applyBlurFactor(newBlurFactor) }

    val isReady: Boolean
        get() = isBlurMode

    companion object {
        /** The filter called by number (blur/FaceSessionController; the case is a + b). */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val filter = args[0] as BlurFilter
            // The case is the sum a + b, so a = 1 and b = 2 calls setBlurFactor. A sum of 4, or
            // any sum outside 0..5, returns isReady, while handled cases return null.
            when (a + b) {
                0 -> filter.setMode(args[1] as BlurOptions.BlurMode)
                1 -> filter.setOffsetsPublic((args[1] as Number).toInt(), (args[2] as Number).toInt())
                2 -> filter.setSize((args[1] as Number).toInt())
                3 -> filter.setBlurFactor((args[1] as Number).toFloat())
                5 -> filter.setPassIndex((args[1] as Number).toInt())
                else -> return filter.isReady
            }
            return null
        }
    }
}
