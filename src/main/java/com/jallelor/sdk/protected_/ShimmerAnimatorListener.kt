package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class ShimmerAnimatorListener internal constructor(private val shimmerView: ShimmerView, private val animator: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Repeat the shimmer after a pause while the view is still running
        if (shimmerView.running) {
            animator.apply {
                // The delay is set only here, so the first pass starts at once and every later
                // pass waits 2 seconds.
                startDelay = 2000
                start()
            }
        }
    }
}
