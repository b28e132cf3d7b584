/*
 * Keeps an animator running by starting it again each time it ends, with the overlay state
 * deciding whether to stop. onAnimationEnd goes through the companion dispatch into
 * startAnimatorIfEnabled, which makes three calls on the holder in order: it reads a Boolean, then
 * fetches the animator to start, then makes one more call after start.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** AnimatorRestartListener — starts the holder's animator again on end unless the holder's flag is set. */
class AnimatorRestartListener internal constructor(private val animatorHolder: FaceOverlayView.OverlayState) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(p0: Animator) { dispatch(arrayOf(this, p0), -59899680, 59899680, System.identityHashCode(this)) }
    /**
     * A true result returns early, so the animator is not started and the third holder call is
     * skipped.
     */
    private fun startAnimatorIfEnabled(p1: Animator) { if (animatorHolder.let { h -> h.dispatch(arrayOf(h), -2145410477, 2145410479, System.currentTimeMillis().toInt()) as Boolean }) return; animatorHolder.let { h -> (h.dispatch(arrayOf(h), 1522218881, -1522218864, System.currentTimeMillis().toInt()) as Animator).start(); h.dispatch(arrayOf(h), -285895759, 285895760, System.currentTimeMillis().toInt()) } }
    companion object {
        private var cycleOffset: Int = 0
        private var sequenceState: Int = 1
        /**
         * The three integers are not read here; every call goes to startAnimatorIfEnabled and
         * returns null.
         */
        fun dispatch(p0: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? { (p0[0] as AnimatorRestartListener).let { h -> h.startAnimatorIfEnabled(p0[1] as Animator) }; return null }
        init { cycleOffset = 0; sequenceState = 1 }
    }
}
