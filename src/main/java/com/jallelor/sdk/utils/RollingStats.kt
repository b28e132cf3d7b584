package com.jallelor.sdk.utils

/** Average, maximum and minimum of the last [capacity] values added (preview.IntervalTimer's frame intervals). */
class RollingStats(private val capacity: Int) {
    private val values = ArrayDeque<Double>()

    @Synchronized
    fun add(value: Double) {
        if (values.size == capacity) values.removeFirst()
        values.addLast(value)
    }

    @Synchronized
    fun clear() = values.clear()

    @Synchronized
    fun getCount(): Int = values.size

    /** NaN while empty. */
    @Synchronized
    fun getAverage(): Float = values.average().toFloat()

    @Synchronized
    fun getMaximum(): Double = values.maxOrNull() ?: 0.0

    @Synchronized
    fun getMinimum(): Double = values.minOrNull() ?: 0.0
}
