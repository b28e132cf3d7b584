package com.ixrerex.core.performance

import android.view.Choreographer

/**
 * Counts frames per sampling window and hands each window's count to the buffer. doFrame is
 * called per frame (by the Choreographer or by the worker that processes frames); scheduleFrame
 * asks for the next call.
 */
abstract class FrameRateSampler(
    private val samplingTimeInNs: Long,
    private val buffer: FrameSampleBuffer,
) : Choreographer.FrameCallback {

    @Volatile
    var running = false

    /** Start of the current window; 0 before the first frame. */
    var lastFrameTimeNs = 0L

    /** Frame times of the current window. */
    val frameTimes = ArrayList<Long>()

    abstract fun scheduleFrame()

    abstract fun getName(): String

    override fun doFrame(frameTimeNanos: Long) {
        if (!running) return
        if (lastFrameTimeNs == 0L) {
            lastFrameTimeNs = frameTimeNanos
        } else {
            frameTimes.add(frameTimeNanos)
            if (frameTimeNanos - lastFrameTimeNs >= samplingTimeInNs) {
                buffer.add(frameTimes.size)
                frameTimes.clear()
                lastFrameTimeNs = frameTimeNanos
            }
        }
        scheduleFrame()
    }
}
