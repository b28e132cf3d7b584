package com.jallelor.sdk.utils

import com.jallelor.sdk.cameray.LensFacing
import com.jallelor.sdk.cameray.Orientation

/**
 * How the camera image stands for a display rotation (degrees) and lens: a front lens mirrors,
 * so its landscape sides swap. Called by number like the SDK's other classes: the case is a + b.
 */
object Reflection2 {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
        if (a + b != 0) return null
        val degrees = (args[0] as Number).toInt()
        val front = args[1] == LensFacing.FRONT
        return when ((degrees % 360 + 360) % 360) {
            90 -> if (front) Orientation.REVERSE_LANDSCAPE else Orientation.LANDSCAPE
            180 -> Orientation.REVERSE_PORTRAIT
            270 -> if (front) Orientation.LANDSCAPE else Orientation.REVERSE_LANDSCAPE
            else -> Orientation.PORTRAIT
        }
    }
}
