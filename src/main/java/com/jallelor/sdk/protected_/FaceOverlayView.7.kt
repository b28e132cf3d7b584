package com.jallelor.sdk.protected_

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

class FaceOverlayView : ViewGroup {
    /**
     * Runs the overlay's animator set. A new set is only built and started while no set is held.
     */
    class ProgressController {
        private var animatorSet: AnimatorSet? = null
        private lateinit var host: FaceOverlayView

        /**
         * Builds the animator set: the colour animator plays before the delayed animator,
         * which plays together with the host's animator.
         */
        private fun createAnimatorSet(callback: () -> Unit, duration: Long, startDelay: Long): AnimatorSet {
            val animationSet: AnimatorSet = dispatch(
                arrayOf(this, callback, duration, startDelay),
                -1447932361,
                1447932367,
                System.identityHashCode(this)
            ) as AnimatorSet
            return animationSet
        }

        private fun createValueAnimator(): ValueAnimator {
            val valueAnimator: ValueAnimator = dispatch(
                arrayOf(this),
                -989264765,
                989264769,
                System.identityHashCode(this)
            ) as ValueAnimator
            return valueAnimator
        }

        private fun createDelayedAnimator(callback: () -> Unit, duration: Long): ValueAnimator {
            val delayAnimator: ValueAnimator = dispatch(
                arrayOf(this, callback, duration),
                1104817880,
                -1104817879,
                System.identityHashCode(this)
            ) as ValueAnimator
            return delayAnimator
        }

        fun startAnimation(callback: () -> Unit, progressEndListener: Runnable?, startEvaluation: Int, endEvaluation: Int) {
            dispatch(
                arrayOf(this, callback, progressEndListener, startEvaluation, endEvaluation),
                -258308732,
                258308737,
                startEvaluation
            )
        }

        /**
         * Cancels the current animator set, if any.
         */
        fun stopAnimation() {
            dispatch(
                arrayOf(this),
                1865629036,
                -1865629033,
                System.identityHashCode(this)
            )
        }

        companion object {
            /**
             * Moves and scales the host's shapes to the animator's current value.
             */
            @JvmStatic
            private fun applyProgressStep(args: Array<Any?>): Any? {
                val view: View = args[0] as FaceOverlayView
                val animator = args[1] as ValueAnimator
                val animatedValue = animator.animatedValue
                // Only a Float animated value moves the shapes. Any other type skips the step and
                // leaves the view untouched.
                val number: Number? = if (animatedValue is Float) animatedValue else null
                if (number != null) {
                    val floatValue = number.toFloat()
                    val positionShape = FaceOverlayView.dispatch(
                        arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()
                    ) as OverlayShape
                    // This offsets a 300 by 400 shape so it stays centred while it scales. At 0.5
                    // the offsets are (300 - 150) / 2 = 75 and (400 - 200) / 2 = 100. At 1.0 both
                    // are 0.
                    OverlayShape.dispatch(
                        arrayOf(positionShape, (300.0f - floatValue * 300.0f) / 2.0f, (400.0f - floatValue * 400.0f) / 2.0f),
                        -2061415868, 2061415870, System.identityHashCode(positionShape)
                    )
                    val scaleShape = FaceOverlayView.dispatch(
                        arrayOf(view), 1535822710, -1535822701, System.currentTimeMillis().toInt()
                    ) as OverlayShape
                    OverlayShape.dispatch(
                        arrayOf(scaleShape, floatValue), 370989765, -370989765, System.identityHashCode(scaleShape)
                    )
                    // The shapes have changed, so the view must be redrawn to show the new step.
                    view.invalidate()
                }
                return null
            }

            @JvmStatic
            private fun cancelAnimation(args: Array<Any?>): Any? {
                val controller = args[0] as ProgressController
                val set = controller.animatorSet
                // This does nothing when no set is held. The held reference is not cleared here.
                set?.cancel()
                return null
            }

            @JvmStatic
            private fun resetAnimatorSet(args: Array<Any?>): Any? {
                val controller = args[0] as ProgressController
                // Clearing the reference lets the next startAnimation build and start a fresh set.
                controller.animatorSet = null
                return null
            }

            @JvmStatic
            private fun onAnimatorUpdate(host: FaceOverlayView, animator: ValueAnimator) {
                dispatch(
                    arrayOf(host, animator),
                    -804620963,
                    804620965,
                    System.currentTimeMillis().toInt()
                )
            }

            @JvmStatic
            private fun onAnimatorStep(host: FaceOverlayView, animator: ValueAnimator) {
                dispatch(
                    arrayOf(host, animator),
                    -91104436,
                    91104436,
                    System.currentTimeMillis().toInt()
                )
            }

            /**
             * Routes a call to one of the bodies of this class; the target is picked by the sum of [code] and [delta].
             */
            @JvmStatic
            fun dispatch(args: Array<Any?>, code: Int, delta: Int, salt: Int): Any? {
                val notCode = code.inv()
                val notDelta = delta.inv()
                val notSalt = salt.inv()
                val neitherSaltNorCode = (salt or code).inv()
                val result: Any?
                when (code * -519 + delta * 521 + ((delta or salt).inv() or (notCode or notDelta or notSalt).inv()) * 520
                        + ((notDelta or notSalt).inv() or neitherSaltNorCode) * -1040
                        + ((code or notDelta).inv() or (notCode or notSalt).inv() or neitherSaltNorCode) * 520) {
                    1 -> result = FaceOverlayView.buildDelayedAnimator(args)
                    2 -> result = FaceOverlayView.handleColorUpdate(args)
                    3 -> result = cancelAnimation(args)
                    4 -> {
                        val controller = args[0] as ProgressController
                        // This is a 200 ms ARGB fade between two colours taken from the host.
                        // ArgbEvaluator interpolates each channel separately.
                        val animator = ValueAnimator.ofObject(
                            ArgbEvaluator(),
                            FaceOverlayView.dispatch(
                                arrayOf(controller.host), -228313788, 228313826, System.currentTimeMillis().toInt()
                            ) as Int,
                            FaceOverlayView.dispatch(
                                arrayOf(controller.host), 387121380, -387121356, System.currentTimeMillis().toInt()
                            ) as Int
                        ).setDuration(200L)
                        // The host is captured once, so every update goes to the same view.
                        val overlay = controller.host
                        animator.addUpdateListener { onAnimatorUpdate(overlay, it) }
                        result = animator
                    }
                    5 -> {
                        val controller = args[0] as ProgressController
                        @Suppress("UNCHECKED_CAST")
                        val callback = args[1] as () -> Unit
                        val runnable = args[2] as Runnable?
                        val startEvaluation = (args[3] as Number).toInt()
                        val endEvaluation = (args[4] as Number).toInt()
                        // While a set is held, this call is ignored, so two sets never run at
                        // once.
                        if (controller.animatorSet == null) {
                            // startEvaluation and endEvaluation are passed on as the set's
                            // duration and start delay.
                            val set = dispatch(
                                arrayOf(controller, callback, startEvaluation.toLong(), endEvaluation.toLong()),
                                -1447932361, 1447932367, System.identityHashCode(controller)
                            ) as AnimatorSet?
                            controller.animatorSet = set
                            // The end listener is only added when a runnable is given. Without
                            // one, the set stays held and later starts do nothing.
                            if (runnable != null) {
                                set?.addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // The set is cleared before the runnable runs, so the
                                        // runnable itself can start a new animation.
                                        clearAnimatorSet(controller)
                                        runnable.run()
                                    }
                                })
                            }
                            // The set is read back from the controller, so start is skipped if
                            // building produced null.
                            controller.animatorSet?.start()
                        }
                        result = null
                    }
                    6 -> {
                        val controller = args[0] as ProgressController
                        @Suppress("UNCHECKED_CAST")
                        val callback = args[1] as () -> Unit
                        val duration = (args[2] as Number).toLong()
                        val startDelay = (args[3] as Number).toLong()
                        // The first animator gets no duration from the caller and keeps its own.
                        val valueAnimator = dispatch(
                            arrayOf(controller), -989264765, 989264769, System.identityHashCode(controller)
                        ) as ValueAnimator
                        val delayAnimator = dispatch(
                            arrayOf(controller, callback, duration), 1104817880, -1104817879,
                            System.identityHashCode(controller)
                        ) as ValueAnimator
                        // The colour animator gets the same duration as the delayed animator, so
                        // the two finish together.
                        val colorAnimator = FaceOverlayView.dispatch(
                            arrayOf(controller.host, duration), -946782093, 946782109,
                            System.currentTimeMillis().toInt()
                        ) as ValueAnimator
                        val animatorSet = AnimatorSet()
                        // The start delay applies to the whole set, before the first animator
                        // begins.
                        animatorSet.startDelay = startDelay
                        // The delayed animator and the colour animator only begin once the first
                        // animator has ended.
                        animatorSet.play(valueAnimator).before(delayAnimator)
                        animatorSet.play(delayAnimator).with(colorAnimator)
                        result = animatorSet
                    }
                    7 -> result = resetAnimatorSet(args)
                    else -> result = applyProgressStep(args)
                }
                return result
            }

            @JvmStatic
            fun clearAnimatorSet(controller: ProgressController) {
                dispatch(arrayOf(controller), -1112298140, 1112298147, System.currentTimeMillis().toInt())
            }
        }
    }

    companion object RestartHolder

    private fun callSuperOnDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
