/*
 * Wraps a FaceOverlayView as an Int function that sets one alpha on both the overlay and stroke
 * paints, then invalidates the view to redraw.
 */
package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Lambda

internal class PaintAlphaLambda(private val view: FaceOverlayView) : Lambda<Unit>(1), (Int) -> Unit {

    fun setAlpha(paintAlpha: Int) {
        view.overlayPaint.alpha = paintAlpha
        view.strokePaint.alpha = paintAlpha
        view.invalidate()
    }

    override fun invoke(paintAlpha: Int) {
        setAlpha(paintAlpha)
    }
}
