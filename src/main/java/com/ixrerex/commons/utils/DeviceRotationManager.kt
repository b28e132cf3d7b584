package com.ixrerex.commons.utils

import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager

/** How the screen stands now: its rotation (Surface.ROTATION_*) and orientation (Configuration.ORIENTATION_*). */
class DeviceRotationManager(private val context: Context) {
    @Suppress("DEPRECATION")
    val displayRotation: Int
        get() = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    val screenOrientation: Int
        get() = context.resources.configuration.orientation

    val isScreenPortrait: Boolean
        get() = screenOrientation != Configuration.ORIENTATION_LANDSCAPE

    companion object {
        /** A screen 600dp or more wide on its shorter side. */
        fun isTabletDevice(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600
    }
}
