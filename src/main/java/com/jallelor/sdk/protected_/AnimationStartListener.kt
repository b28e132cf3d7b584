/*
 * When an animation starts, it first calls animationSpeedMultiplier, then switches the view's fill
 * paint to fill-and-stroke and asks the view to refresh its state.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Paint

class AnimationStartListener(
    private val animationSpeedMultiplier: () -> Unit,
    private val controller: FaceOverlayView,
): AnimatorListenerAdapter() {

    @Override
    override fun onAnimationStart(animation: Animator) {
        animationSpeedMultiplier()
        controller.fillPaint.style = Paint.Style.FILL_AND_STROKE
        controller.refreshState()
    }
}
