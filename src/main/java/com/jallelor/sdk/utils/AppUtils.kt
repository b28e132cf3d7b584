package com.jallelor.sdk.utils

/**
 * Small number helpers, called by number: case 0 gives the value or, when it is null, the
 * fallback; case 1 clamps a Double into [lower, upper]; case 6 clamps an Int into a colour
 * channel's 0..255.
 */
object AppUtils {

    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
        0 -> args[0] ?: args[1]
        1 -> maxOf(args[1] as Double, minOf(args[2] as Double, args[0] as Double))
        6 -> (args[0] as Int).coerceIn(0, 255)
        else -> throw IllegalArgumentException("AppUtils has no case ${a + b}")
    }
}
