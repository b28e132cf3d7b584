package com.jallelor.sdk.holder

/**
 * Holds one Long for the telemetry, unset until a value is given. Called by number (case = a + b):
 * 0 tells whether a value is set, 1 reads it, 2 sets it to the current (wall-clock) time.
 */
class LongSource {
    var value: Long? = null

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val source = args[0] as LongSource
            return when (a + b) {
                0 -> source.value != null
                1 -> source.value
                2 -> { source.value = System.currentTimeMillis(); null }
                else -> throw IllegalArgumentException("LongSource has no case ${a + b}")
            }
        }
    }
}
