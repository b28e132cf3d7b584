package com.jallelor.sdk.utils

import android.view.Window

/**
 * Sets the window's screen brightness (0..1) for the GPA flashes. Called by number like the
 * SDK's other classes: the case is a + b.
 */
object UiUtils {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
        if (a + b == 1) {
            val window = args[0] as Window
            val brightness = (args[1] as Number).toFloat()
            window.attributes = window.attributes.apply { screenBrightness = brightness }
        }
        return null
    }
}
