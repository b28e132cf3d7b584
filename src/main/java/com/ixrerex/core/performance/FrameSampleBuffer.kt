package com.ixrerex.core.performance

/**
 * The frame counts of the sampling windows so far, kept in ascending order (first is the lowest),
 * read and cleared under lock; each new count is also passed to the callback.
 */
class FrameSampleBuffer(private val callback: FrameRateCallback) {
    val lock = Any()
    val values = ArrayList<Int>()

    fun add(frames: Int) {
        synchronized(lock) {
            val index = values.binarySearch(frames).let { if (it < 0) -it - 1 else it }
            values.add(index, frames)
        }
        callback.onFramesSampled(frames)
    }
}
