package com.jallelor.sdk.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import com.jallelor.sdk.cameray.Orientation

/** Turns a camera frame's bitmap upright for the screen's orientation; null when it can't be made. */
object BitmapCropper {
    fun crop(bitmap: Bitmap?, orientation: Orientation): Bitmap? {
        bitmap ?: return null
        val degrees = when (orientation) {
            Orientation.PORTRAIT -> 0f
            Orientation.LANDSCAPE -> 90f
            Orientation.REVERSE_PORTRAIT -> 180f
            Orientation.REVERSE_LANDSCAPE -> 270f
        }
        if (degrees == 0f) return bitmap
        return try {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
