package com.jallelor.sdk.device

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Decides whether the capture screen shows its on-screen buttons (cancel text, advanced button):
 * only while a screen reader explores by touch, since then the back gesture is hard to reach.
 * Read by number like the SDK's other classes: the case is a + b.
 */
class ButtonListener(context: Context) {

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    val showButtons: Boolean
        get() = accessibilityManager?.isTouchExplorationEnabled == true

    /**
     * Overrides of the server's measurement settings ([com.jallelor.sdk.buffer.MeasurementSettings]
     * merge): a user's device sets none, so each value passes unchanged.
     */
    fun isOverrideEnabled(): Boolean = false
    fun overrideMsrThreshold(value: Int): Int = value
    fun overrideMtrThreshold(value: Int): Int = value
    fun overrideMppCount(value: Int): Int = value
    fun overrideEmdEnabled(value: Boolean): Boolean = value
    fun overrideMmpCount(value: Int): Int = value

    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
            // 26: the capture session's check (NewTransitionFactory) whether the capture ends without a face path.
            if (a + b == 18 || a + b == 26) (args[0] as ButtonListener?)?.showButtons == true else null
    }
}
