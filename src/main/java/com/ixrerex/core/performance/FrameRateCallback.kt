/*
 * Declares a callback for a sampled frame count, with a one-second default sampling period.
 */
package com.ixrerex.core.performance

interface FrameRateCallback {
    fun onFramesSampled(frames: Int)

    companion object {
        // one second, in nanoseconds
        const val DEFAULT_SAMPLE_TIME_IN_NS: Long = 1000000000L
    }
}
