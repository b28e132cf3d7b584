package com.jallelor.sdk.holder

/**
 * Holds one Float reading (a sensor's) for the telemetry, unset until a value is given. Called by
 * number (case = a + b): 1 tells whether a value is set, 3 reads it.
 */
class Buffer2 {
    var value: Float? = null

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
            val buffer = args[0] as Buffer2
            return when (a + b) {
                1 -> buffer.value != null
                3 -> buffer.value
                else -> throw IllegalArgumentException("Buffer2 has no case ${a + b}")
            }
        }
    }
}
