/*
 * Sends false to the owning FaceOverlayView when the animation ends. onAnimationEnd goes through
 * the companion dispatch into a static FaceOverlayView dispatch call that takes the host and
 * false.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** HostAnimationEndListener — passes false to the owner when the animation ends. */
class HostAnimationEndListener internal constructor(private val host: FaceOverlayView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(p0: Animator) { dispatch(arrayOf(this, p0), 595980040, -595980040, System.identityHashCode(this)) }
    companion object {
        private var cycleOffset: Int = 0
        private var sequenceState: Int = 1
        /**
         * The listener comes from the first array slot; the ended Animator and the three integers
         * are not read.
         */
        fun dispatch(p0: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            (p0[0] as HostAnimationEndListener).let { h -> FaceOverlayView.dispatch(arrayOf(h.host, false), -2112489107, 2112489144, System.currentTimeMillis().toInt()) }
            return null
        }
        init { cycleOffset = 0; sequenceState = 1 }
    }
}
