package com.jallelor.sdk.holder

/**
 * Holds one flag for the telemetry; false until set. Called by number (case = a + b): 1 reads it,
 * 0 sets it.
 */
class BooleanSource {
    var value: Boolean = false

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
            1 -> (args[0] as BooleanSource).value
            0 -> { (args[0] as BooleanSource).value = true; null }
            else -> throw IllegalArgumentException("BooleanSource has no case ${a + b}")
        }
    }
}
