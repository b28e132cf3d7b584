package com.jallelor.sdk.utils

/**
 * Monotonic time for frames and sensor samples. Called by number as well: case 2 gives the
 * current time in nanoseconds.
 */
object Clock {

    /** Current time in microseconds. */
    fun now(): Long = System.nanoTime() / 1000

    fun nowMicros(): Long = now()

    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
        2 -> System.nanoTime()
        else -> throw IllegalArgumentException("Clock has no case ${a + b}")
    }
}
