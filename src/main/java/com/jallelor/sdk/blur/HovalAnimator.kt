package com.jallelor.sdk.blur

import android.util.Size
import kotlin.math.min

class HovalAnimator: GlUniformSetter() {
    companion object {
        private const val EXPANSION_DURATION: Float = 0.6f
    }

    private var previewWidth: Int = 0
    private var previewHeight: Int = 0
    private var scaleFactor: Float = 0.0f
    private var ratio: Float = 0.9f
    private var relativeWidth: Float = 0.0f
    private var elapsed: Float = 0.0f
    private val size: FloatArray = floatArrayOf(0.0f, 0.0f)
    private val offset: FloatArray = floatArrayOf(0.0f, 0.0f)
    @JvmField
    var startTime: Long = 1L
    private var markTime: Long = 0
    @JvmField
    var running: Boolean = false

    private fun updateLayout() {
        computeHovalLayout()
    }

    private fun beginUpdate() {
        tickElapsed()
    }

    private fun getScaleFactor(): Float {
        return getProgress()
    }

    private fun readRunning(): Boolean {
        return running
    }

    /**
     * Layout is recomputed only when the clamped progress changes, so after the cap it stops being
     * rebuilt every frame.
     */
    private fun updateScale() {
        beginUpdate()
        val scale = getScaleFactor()
        if (scaleFactor != scale) {
            scaleFactor = scale
            updateLayout()
        }
    }

    private fun applyRunning(value: Boolean) {
        // The start time is reset only on a false-to-true transition; repeated true calls keep the
        // running clock.
        if (!running && value) {
            startTime = System.currentTimeMillis()
            markTime = 0
            elapsed = 0.0f
        }
        running = value
    }

    /**
     * Caps progress at 0.5, so the hoval's relative width grows by at most 0.5 over ratio.
     */
    private fun getProgress(): Float {
        return min(elapsed, 0.5f)
    }

    /**
     * Elapsed is measured from startTime, which start moves back by its offset. markTime takes the
     * run's start on its first tick and is cleared when a new run begins.
     */
    private fun tickElapsed() {
        if (running) {
            val cur = System.currentTimeMillis()
            val time = (cur - startTime) / 1000.0f
            if (markTime == 0L) {
                markTime = startTime
            }
            val mark = (markTime - startTime) / 1000.0f
            elapsed = time - mark
        }
    }

    private fun applyRatio(value: Float) {
        ratio = value
    }

    /**
     * Offsets are fractions of the preview size that centre the hoval. For a 1080x1920 preview,
     * ratio 0.9 and scale 0: size is 972x1296, xOff = (540-486)/1080 = 0.05, yOff = (960-648)/1920
     * = 0.1625.
     */
    private fun computeHovalLayout() {
        val rel = ratio + scaleFactor
        // Skipped when the relative width is unchanged; setPreviewSize clears it, so a new preview
        // size always takes effect, and a new ratio on the next layout.
        if (rel != relativeWidth) {
            relativeWidth = rel
            val screenSize = Size(previewWidth, previewHeight)
            val aspect = (screenSize.width).toFloat() / screenSize.height
            // the hoval keeps a 3:4 width-to-height shape
            if (aspect <= 1.0f) {
                val sw = relativeWidth * screenSize.width
                size[0] = sw
                size[1] = sw / 0.75f
            } else {
                val sh = relativeWidth * screenSize.height
                size[1] = sh
                size[0] = sh * 0.75f
            }
            val yOff = ((screenSize.height / 2.0f) - size[1] / 2.0f) / screenSize.height
            val xOff = ((screenSize.width / 2.0f) - size[0] / 2.0f) / screenSize.width
            offset[0] = xOff
            offset[1] = yOff
        }
    }

    fun setPreviewSize(width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
        relativeWidth = Float.NaN
        updateLayout()
    }

    fun setRatio(newRatio: Float) {
        applyRatio(newRatio)
    }

    fun isRunning(): Boolean {
        return readRunning()
    }

    fun updateElapsed() {
        updateScale()
    }

    fun layoutHoval(program: Int) {
        setUniform2fv(findUniformLocation(program, "hovalSize"), size[0], size[1])
        setUniform2fv(findUniformLocation(program, "hovalOffset"), offset[0], offset[1])
        setUniform1f(findUniformLocation(program, "hovalRelativeWidth"), relativeWidth)
        setUniform1f(findUniformLocation(program, "animationDuration"), EXPANSION_DURATION)
    }

    /** Stops the expansion and drops its clock. */
    fun reset() {
        running = false
        markTime = 0
        elapsed = 0.0f
    }

    /** Starts the expansion as if it had run for [elapsedMillis] already. */
    fun start(elapsedMillis: Int) {
        applyRunning(true)
        startTime -= elapsedMillis
    }

    /** Sets how far the expansion is (seconds, capped like the running one). */
    fun setProgress(progress: Float) {
        elapsed = progress
        scaleFactor = getProgress()
        updateLayout()
    }

    fun setRunning(value: Boolean) {
        applyRunning(value)
    }
}
