package com.jallelor.sdk.utils

import android.graphics.Bitmap

object BitmapUtils {
    /** The part of the bitmap at x, y of width x height, kept inside the bitmap; null when nothing of it is inside. */
    fun crop(bitmap: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        val left = x.coerceIn(0, bitmap.width)
        val top = y.coerceIn(0, bitmap.height)
        val w = minOf(x.toLong() + width, bitmap.width.toLong()).toInt() - left
        val h = minOf(y.toLong() + height, bitmap.height.toLong()).toInt() - top
        if (w <= 0 || h <= 0) return null
        return Bitmap.createBitmap(bitmap, left, top, w, h)
    }
}
