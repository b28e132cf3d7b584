/*
 * Wraps a FaceOverlayView as a Float function that swaps in the partial path for that fraction,
 * then invalidates the view to redraw.
 */
package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Lambda

internal class PathUpdateLambda(private val view: FaceOverlayView) : Lambda<Unit>(1), (Float) -> Unit {

    override fun invoke(fraction: Float) {
        applyFraction(fraction)
    }

    fun applyFraction(fraction: Float) {
        view.path = view.shapePathBuilder.getPartialPath(fraction)
        view.invalidate()
    }
}
