package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.floor

class FaceOverlayView(context: Context?, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    val animationController by lazy {
        AnimationController()
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        // Redraws only when the bounds changed, not on every layout pass.
        if (changed) {
            requestRedraw(
                l,
                t,
                r,
                b,
            )
        }
    }

    /**
     * Manages all active animations. Uses an idle animator to animate the path drawing offset used when
     * drawing the face path. Also manages one-time animations.
     */
    inner class AnimationController {
        private val idleAnimator: Animator
        private val animatorSet: AnimatorSet
        private lateinit var animator: ValueAnimator
        private var animator3: ValueAnimator? = null

        // When set, the color animation is played on its own, without the idle animator.
        private var skipIdleAnimation = false
        var isPaused = false

        init {
            idleAnimator =
                ObjectAnimator.ofFloat(
                    this@FaceOverlayView,
                    "pathDrawnLength",
                    0.0f,
                    floor(faceTraceOutlinePath.length().toDouble()).toFloat(),
                ).apply {
                    // Repeats forever, sweeping pathDrawnLength from 0 to the floored path length
                    // every 4000 ms.
                    repeatCount = -1
                    duration = 4000L
                    interpolator = LinearInterpolator()
                }
            animatorSet =
                AnimatorSet().apply {
                    play(idleAnimator)
                }
        }

        /**
         * Despite the parameter name, true starts the color pulse and marks the controller paused,
         * while false runs finishAnimation.
         */
        fun updateState(paused: Boolean) {
            if (paused) {
                startAnimation()
            } else {
                finishAnimation()
            }
        }

        private fun startAnimation() {
            animator =
                ObjectAnimator.ofArgb(
                    paint,
                    "color",
                    paint.color,
                    pinwheelGlowColor,
                ).apply {
                    interpolator = FastOutSlowInInterpolator()
                    duration = 1000L
                    // One repeat in REVERSE mode makes a single pulse: 1000 ms toward
                    // pinwheelGlowColor, then 1000 ms back, about 2000 ms in all.
                    repeatCount = 1
                    repeatMode = ObjectAnimator.REVERSE
                }
            AnimatorSet().apply {
                if (!skipIdleAnimation) {
                    // Playing the idle animator with the pulse restarts the path animation in step
                    // with the color change.
                    play(idleAnimator).with(animator)
                } else {
                    play(animator)
                }
                start()
            }
            isPaused = true
        }

        private fun finishAnimation() {
            // If either state is inactive, the shared idle set is ended instead of fading the
            // color.
            if (!primaryState.isActive || !secondaryState.isActive) {
                animatorSet.end()
                return
            }
            ObjectAnimator.ofArgb(
                paint, "color", paint.color,
                pinwheelGlowColor,
            ).apply {
                duration = 500L; start()
            }
        }

        /**
         * No-op unless startAnimation ran first, which also guarantees the lateinit animator is
         * initialized before it is read.
         */
        fun stopAnimation() {
            if (!isPaused) return
            isPaused = false
            // A pulse still running is only cancelled; the fade back to faceColor happens only
            // when the pulse has already ended.
            if (animator.isRunning) {
                animator.cancel()
                return
            }
            animator3 =
                ObjectAnimator.ofArgb(
                    paint, "color", paint.color,
                    faceColor,
                ).apply {
                    duration = 300L
                }
            animator3?.start()
        }
    }
}
