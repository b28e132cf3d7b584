/*
 * Scores one bitmap's sharpness: pixels become weighted brightness, each interior pixel gets a
 * four-neighbour Laplacian, and the spread of those responses is returned.
 */
package com.jallelor.sdk.utils

import android.graphics.Bitmap
import android.graphics.Color

/** A frame's sharpness: the variance of its brightness's Laplacian (sharper frames score higher). */
class ScoreCalculator {
    fun compute(bitmap: Bitmap): Double {
        val w = bitmap.width
        val h = bitmap.height
        // With fewer than 3 pixels on a side there is no interior pixel, so n would stay 0 and the
        // mean below would divide by zero.
        if (w < 3 || h < 3) return 0.0
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val luma = DoubleArray(pixels.size) { (Color.red(pixels[it]) * 299 + Color.green(pixels[it]) * 587 + Color.blue(pixels[it]) * 114) / 1000.0 }
        var sum = 0.0
        var sumSq = 0.0
        var n = 0
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            val lap = luma[i - 1] + luma[i + 1] + luma[i - w] + luma[i + w] - 4 * luma[i]
            sum += lap
            sumSq += lap * lap
            n++
        }
        val mean = sum / n
        // Variance as mean of squares minus squared mean; a flat grey frame gives every lap 0 and
        // so scores 0.
        return sumSq / n - mean * mean
    }
}
