package com.jallelor.sdk.tracking

/**
 * Counts the capture's steps: every frame is a tick; a frame whose value falls in the range
 * (updateRange) completes the next step, which the listener gets with the step's frame and the
 * capture's start time (seconds).
 */
class ProgressTracker(
    private val steps: List<CaptureFrame>,
    private val expected: Int = steps.size,
    private val listener: Listener,
) {
    interface Listener {
        fun onTick()
        fun onProgress(step: Int, frame: CaptureFrame?, startTime: Int)
    }

    private var lower = 0f
    private var upper = 1f
    private var step = 0
    private val startTime = (System.currentTimeMillis() / 1000).toInt()

    fun totalSteps(): Int = steps.size

    fun expectedSteps(): Int = expected

    fun updateRange(lower: Float, upper: Float) {
        this.lower = lower
        this.upper = upper
    }

    fun onValue(value: Float) {
        listener.onTick()
        if (step < steps.size && value in lower..upper) {
            listener.onProgress(step, steps[step], startTime)
            step++
        }
    }
}
