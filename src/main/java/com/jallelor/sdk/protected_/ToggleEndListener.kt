/*
 * Tells the owning FaceOverlayView that an animation has ended, through a static FaceOverlayView
 * dispatch call that takes only the host.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** ToggleEndListener — notifies the owner when the animation ends. */
class ToggleEndListener internal constructor(private val host: FaceOverlayView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(p0: Animator) { dispatch(arrayOf(this, p0), -310727913, 310727913, System.identityHashCode(this)) }
    companion object {
        private var cycleOffset: Int = 0
        private var sequenceState: Int = 1
        /**
         * The integer arguments and the ended Animator are not read; the listener is taken from
         * the first slot and null is returned.
         */
        fun dispatch(p0: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            (p0[0] as ToggleEndListener).let { h -> FaceOverlayView.dispatch(arrayOf(h.host), -613642243, 613642278, System.currentTimeMillis().toInt()) }
            return null
        }
        init { cycleOffset = 0; sequenceState = 1 }
    }
}
