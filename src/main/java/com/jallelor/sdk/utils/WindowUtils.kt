package com.jallelor.sdk.utils

import android.view.Window
import android.view.WindowManager

/**
 * Window settings the capture screen changes and gives back. Called by number like the SDK's
 * other classes: the case is a + b.
 */
object WindowUtils {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
        val window = args[0] as Window
        when (a + b) {
            // The screen may sleep again.
            0 -> window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Brightness follows the system again (the GPA flashes raise it).
            2 -> window.attributes = window.attributes.apply {
                screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
        return null
    }
}
