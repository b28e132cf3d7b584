package com.jallelor.sdk.utils

import android.util.Size

/**
 * Where the camera image lands on the screen when it is fitted whole into it, in the screen's
 * normalized coordinates (1 is the top and the left edge of the mirrored front camera, 0 the
 * bottom and the right): the mask of the capture screen (blur/MaskAnimator) opens from there to
 * the full screen.
 */
object CoordinatesTransformer {

    /** [top, bottom] of the fitted image. */
    fun getVerticalProjection(camera: Size, screen: Size): FloatArray =
        centered(camera.height.toFloat() * screen.width / (camera.width.toFloat() * screen.height))

    /** [left, right] of the fitted image. */
    fun getHorizontalProjection(camera: Size, screen: Size): FloatArray =
        centered(camera.width.toFloat() * screen.height / (camera.height.toFloat() * screen.width))

    // A band of the given share of the screen (at most all of it) around its middle.
    private fun centered(share: Float): FloatArray {
        val half = (if (share.isNaN()) 1f else share.coerceAtMost(1f)) / 2
        return floatArrayOf(0.5f + half, 0.5f - half)
    }

    /**
     * Moves a bound from where it starts toward its screen edge (1 above the middle, 0 below) as
     * the progress runs: at the start ([progressLeft] = [progressTotal]) it is the bound itself,
     * at the end (nothing left) the edge.
     */
    fun Float.interpolateTo(progressLeft: Float, progressTotal: Float): Float {
        val done = if (progressTotal <= 0f) 1f else (1f - progressLeft / progressTotal).coerceIn(0f, 1f)
        val edge = if (this >= 0.5f) 1f else 0f
        return this + (edge - this) * done
    }
}
