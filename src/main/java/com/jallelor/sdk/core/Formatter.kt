package com.jallelor.sdk.core

import java.util.Locale

/**
 * Number-to-text for the analyzer's describe lines, called by number: case 0 writes a score with
 * two decimals, case 1 a measured value with three.
 */
object Formatter {

    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
        0 -> String.format(Locale.US, "%.2f", args[0] as Double)
        1 -> String.format(Locale.US, "%.3f", args[0] as Double)
        else -> throw IllegalArgumentException("Formatter has no case ${a + b}")
    }
}
