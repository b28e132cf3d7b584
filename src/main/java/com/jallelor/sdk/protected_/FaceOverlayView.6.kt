package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.jallelor.sdk.utils.AnimatorUtils
import kotlin.jvm.internal.Ref

class FaceOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Inner class, so every callback it creates refers back to the enclosing view.
     */
    inner class OverlayState {
        private var running: Boolean = false
        private var currentAnimator: ValueAnimator? = null
        /**
         * Property initializers run in declaration order, so the animator set is built before the
         * idle animator exists and cannot depend on it.
         */
        private val animatorSet: AnimatorSet = combineAnimators()
        private val idleAnimator: Animator = createIdleAnimator()

        fun startAnimations() {
            animatorSet.start()
        }

        fun stopAnimations() {
            stopOverlayAnimations(arrayOf<Any?>(this))
        }

        private fun resetState() {
            resetOverlayState(arrayOf<Any?>(this))
        }

        private fun cancelAnimations() {
            cancelOverlayAnimations(arrayOf<Any?>(this))
        }

        fun setDirection(value: Boolean) {
            applyDirection(arrayOf<Any?>(this, value))
        }

        // Runs from 0 to 0.3 over two seconds; the shared progress value is handed to both callbacks.
        private fun makeFloatAnimator(): ValueAnimator {
            // One progress holder is shared by the update callback and the listener, so each sees
            // the value the other last wrote.
            val progress = Ref.FloatRef()
            val callback = ProgressCallback(this@FaceOverlayView, progress)
            val animator = AnimatorUtils.dispatch(
                arrayOf<Any?>(0.0f, 0.3f, 2000L, callback),
                2072594794, -2072594794, System.currentTimeMillis().toInt()
            ) as ValueAnimator
            // Linear timing keeps progress proportional to elapsed time, so halfway through the
            // two seconds the value is 0.15.
            animator.interpolator = LinearInterpolator()
            animator.addListener(ProgressAnimatorListener(this, progress))
            return animator
        }

        private fun createFadeOutAnimator(from: Float): ValueAnimator {
            val callback = FadeOutCallback(this@FaceOverlayView)
            // Fades from the given value down to 0 in 200 ms; if the value is already 0 the
            // animation holds at 0 for that time.
            return AnimatorUtils.dispatch(
                arrayOf<Any?>(from, 0.0f, 200L, callback),
                2072594794, -2072594794, System.currentTimeMillis().toInt()
            ) as ValueAnimator
        }

        private fun makeIntAnimator(from: Int, to: Int): ValueAnimator {
            val callback = IntValueCallback(this@FaceOverlayView)
            return AnimatorUtils.dispatch(
                arrayOf<Any?>(from, to, callback),
                1648485112, -1648485108, from
            ) as ValueAnimator
        }

        private fun makeUpdateAnimator(): ValueAnimator =
            AnimatorUtils.dispatch(
                arrayOf<Any?>(UpdateAnimatorCallback(this@FaceOverlayView)),
                -292407172, 292407174, System.currentTimeMillis().toInt()
            ) as ValueAnimator

        private fun makeDefaultAnimator(): ValueAnimator =
            buildDefaultAnimator(arrayOf<Any?>(this)) as ValueAnimator

        private fun combineAnimators(): AnimatorSet =
            buildOverlayAnimatorSet(arrayOf<Any?>(this)) as AnimatorSet

        private fun createIdleAnimator(): Animator {
            val animator: Animator = AnimatorUtils.dispatch(
                arrayOf<Any?>(IdleAnimatorCallback(this@FaceOverlayView)),
                479416060, -479416055, System.currentTimeMillis().toInt()
            ) as ValueAnimator
            animator.addListener(IdleAnimatorListener(this@FaceOverlayView))
            return animator
        }
    }

    inner class ProgressController {
        private var animatorSet: AnimatorSet? = null

        private fun updateIntAnimatorSlot(callback: () -> Unit, duration: Long): ValueAnimator {
            // Runs from 1.0 to 2.0 over the given duration; accelerating timing makes it start
            // slowly, so at half the duration the value is still well below 1.5.
            val animator = ValueAnimator.ofFloat(1.0f, 2.0f).setDuration(duration)
            animator.interpolator = AccelerateInterpolator()
            // The listener holds the callback, which runs when the animation starts rather than on
            // each frame.
            animator.addListener(AnimationStartListener(callback, this@FaceOverlayView))
            val view = this@FaceOverlayView
            animator.addUpdateListener { animation -> handleProgressUpdate(view, animation) }
            return animator
        }

        // Forwards integer animated values to the view; other value types are ignored.
        private fun applyAnimatedValue(view: FaceOverlayView, animator: ValueAnimator) {
            val animatedValue = animator.animatedValue
            // Only an Int animated value is forwarded; a Float or any other type yields null and
            // the update is dropped without a call.
            val number: Number? = if (animatedValue is Int) animatedValue else null
            if (number != null) {
                val intValue = number.toInt()
                dispatch(arrayOf<Any?>(view, intValue), 1973488190, -1973488159, intValue)
            }
        }
    }
}
