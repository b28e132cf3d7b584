/*
 * Links another animator's lifecycle to the ValueAnimator held by the overlay state. When the
 * watched animator starts, the holder's current ValueAnimator is cancelled. When the watched
 * animator is cancelled, a new ValueAnimator is built from the shared float and started. Both
 * callbacks enter the companion dispatch with fixed integer pairs, and dispatch picks the handler
 * from those integers.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref

/** AnimatorStartListener — cancels the holder's animator on start, rebuilds and restarts it on cancel. */
class AnimatorStartListener internal constructor(private val animatorHolder: FaceOverlayView.OverlayState, private val floatRef: Ref.FloatRef) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(p0: Animator) { dispatch(arrayOf(this, p0), 1105790512, -1105790511, System.identityHashCode(this)) }
    override fun onAnimationStart(p0: Animator) { dispatch(arrayOf(this, p0), 586620991, -586620991, System.identityHashCode(this)) }
    /**
     * The base onAnimationStart runs first, and ?. skips cancel when the holder has no
     * ValueAnimator.
     */
    private fun cancelAnimator(p1: Animator) { super.onAnimationStart(p1); (animatorHolder.let { h -> h.dispatch(arrayOf(h), 827830760, -827830748, System.currentTimeMillis().toInt()) as ValueAnimator? })?.cancel() }
    /**
     * floatRef.element is read at cancel time, so the value the shared reference holds at that
     * moment is used. The inner holder call builds a ValueAnimator from it, and the outer call
     * hands that animator back to the holder. The same getter used by cancelAnimator then fetches
     * the animator to start, and a null result skips start.
     */
    private fun startAnimator(p1: Animator) { animatorHolder.let { holder -> holder.dispatch(arrayOf(holder, holder.dispatch(arrayOf(holder, floatRef.element), -1987917358, 1987917363, System.currentTimeMillis().toInt()) as ValueAnimator?), -1422385766, 1422385769, System.currentTimeMillis().toInt()) }; (animatorHolder.let { h -> h.dispatch(arrayOf(h), 827830760, -827830748, System.currentTimeMillis().toInt()) as ValueAnimator? })?.start() }
    companion object {
        private var cycleOffset: Int = 0
        private var sequenceState: Int = 1
        fun dispatch(p0: Array<Any?>, p1: Int, p2: Int, p3: Int): Any? {
            val notP1 = p1.inv(); val notP2 = p2.inv(); val andCmp = (notP1 or p2).inv()
            // Selector: evaluates to 1 for onAnimationCancel(), anything else for onAnimationStart()
            when (p1 * 450 + p2 * -448 + ((notP2 or p1 or p3).inv() or andCmp) * 449 + andCmp * -1347 + ((p1 or (notP2 or p3.inv())).inv() or andCmp) * 449) {
                // Each handler receives the Animator, but only cancelAnimator uses it, and only
                // for the base call.
                1 -> (p0[0] as AnimatorStartListener).let { h -> h.startAnimator(p0[1] as Animator) }
                else -> (p0[0] as AnimatorStartListener).let { h -> h.cancelAnimator(p0[1] as Animator) }
            }
            // Neither handler produces a value, so every call returns null.
            return null
        }
        init { cycleOffset = 0; sequenceState = 1 }
    }
}
