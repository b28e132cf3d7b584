package com.jallelor.sdk.floating

/**
 * FrameTracker's queue statistics, one record per index group: start = the frames the group
 * compared, end = the step of the best frame before the last comparison, length = the longest the
 * queue grew (frames queued and not yet handled).
 */
internal class Parser {
    class Record(var start: Int = 0, var end: Int = 0, var length: Int = 0)

    val records = ArrayList<Record>()
    private var current: Record? = null
    private var announced = 0
    private var queued = 0

    @Synchronized
    fun onFrame() {
        announced++
    }

    @Synchronized
    fun onQueued(handled: Int) {
        queued++
        current?.let { it.length = maxOf(it.length, queued - handled) }
    }

    @Synchronized
    fun onStarted() {
        current = Record(start = 1).also { records += it }
    }

    @Synchronized
    fun onFinished() {
        current = null
    }

    @Synchronized
    fun addComparison(bestCount: Int, frameCount: Int) {
        current?.let {
            it.start++
            it.end = bestCount
        }
    }
}
