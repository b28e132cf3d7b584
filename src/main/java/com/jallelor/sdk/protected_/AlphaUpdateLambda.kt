/*
 * Wraps a FaceOverlayView as a one-argument Float function that sets the view's alpha on each
 * call.
 */
package com.jallelor.sdk.protected_

import kotlin.jvm.internal.Lambda

internal class AlphaUpdateLambda(private val view: FaceOverlayView) : Lambda<Unit>(1), (Float) -> Unit {

    fun applyAlpha(alpha: Float) {
        view.alpha = alpha
    }

    override fun invoke(alpha: Float) {
        applyAlpha(alpha)
    }
}
