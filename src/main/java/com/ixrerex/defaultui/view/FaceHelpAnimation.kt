package com.ixrerex.defaultui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.VectorDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import javax.security.auth.Destroyable
import ixrerex.defaultui.CardOnlyRoute
import lt.selnenex.spark.R as DefaultUiResources

/*
 * Animations: The animations are handled by a motion layout.
 *             To stop the animation in a clean state, it is forced to move into the start state.
 */
class FaceHelpAnimation(@SuppressLint("StaticFieldLeak") var context: Context, private val premiumAnimation: Boolean = false) : MotionLayout.TransitionListener, Destroyable {

    // Reference to the container of the full animation.
    private var animationContainer: MotionLayout? = null

    // Calls to "start()" and "stop()" are ignored until "configure()" has been called.
    private var isConfigured = false

    // If this is true, a combination of "startAnimation()" and "onTransitionCompleted()" are managing
    // the state of the animation. If this is false the animation is paused in the START state.
    private var isActive = false

    // Reference to the animated views.
    private var ivFace: ImageView? = null
    private var ivFaceOvalOutline: ImageView? = null
    private var ivFaceOvalSuccess: ImageView? = null
    private var ivFaceOvalBackground: ImageView? = null

    // Dynamic animation state.
    private var animationState: CardOnlyRoute = CardOnlyRoute.START

    /**
     * Set the color of the background image to match the current background color.
     * @param imageView its drawable is only tinted if it is a [VectorDrawableCompat] or a [VectorDrawable].
     */
    private fun adjustImageToAppBackgroundColor(imageView: ImageView) {
        val vectorDrawable = (imageView.drawable as? VectorDrawableCompat)
                ?: imageView.drawable as? VectorDrawable

        val typedValue = TypedValue()
        // If the attribute cannot be resolved, typedValue.data stays 0 and the filter uses that
        // color.
        imageView.context?.theme?.resolveAttribute(
            DefaultUiResources.attr.ixrerex_background,
            typedValue,
            true
        )
        val overlayColor = typedValue.data
        // SRC_ATOP paints the color only where the drawable is already opaque, keeping the shape
        // of the oval.
        val colorFilter = PorterDuffColorFilter(overlayColor, PorterDuff.Mode.SRC_ATOP)

        // For any other drawable type nothing is tinted, but the view is still invalidated.
        vectorDrawable?.apply {
            clearColorFilter()
            setColorFilter(colorFilter)
        }
        imageView.invalidate()
    }

    /**
     * Starts the animation from the START state: the transition to APPEAR is set and
     * run after a short delay.
     */
    @Synchronized
    private fun startAnimation() {
        // Only acts from START, so a repeated call while running neither re-sets the transition
        // nor posts a second delayed run.
        if (animationState == CardOnlyRoute.START) {
            animationContainer?.setTransitionListener(this)
            animationContainer?.setTransition(
                DefaultUiResources.id.start,
                DefaultUiResources.id.appear,
            )
            animationState = CardOnlyRoute.APPEAR
            isActive = true
            // The 50 ms delay runs on the main looper, so the transition starts only after the
            // start/appear pair set just above is applied; if stop() runs first, the posted call
            // finds isActive false and does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isActive) {
                    animationContainer?.transitionToEnd()
                }
            }, 50L)
        }
    }

    @Synchronized
    fun configure(animationContainer: MotionLayout) {
        // Stops an active animation first, so the old container is reset to START before the
        // references move to the new one.
        if (isActive) {
            stop()
        }

        // Configure animation
        this.animationContainer = animationContainer
        ivFace = animationContainer.findViewById(DefaultUiResources.id.iv_face)
        ivFaceOvalOutline = animationContainer.findViewById(DefaultUiResources.id.iv_face_oval_outline)
        ivFaceOvalSuccess = animationContainer.findViewById(DefaultUiResources.id.iv_face_oval_success)
        ivFaceOvalBackground = animationContainer.findViewById(DefaultUiResources.id.iv_face_oval_background)
        // Tinting here picks up the theme of the new container's context; the color is not updated
        // again unless configure() is called once more.
        ivFaceOvalBackground?.let { adjustImageToAppBackgroundColor(it) }

        isConfigured = true
    }

    override fun destroy() {
        // stop() is a no-op before configure(), so references are cleared without any reset in
        // that case.
        stop()
        // Release the references to the container and the views.
        animationContainer = null
        ivFace = null
        ivFaceOvalOutline = null
        ivFaceOvalSuccess = null
        ivFaceOvalBackground = null
    }

    override fun isDestroyed(): Boolean {
        // Reported as destroyed while the animation is not active.
        return !isActive
    }

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
        // Do nothing.
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // Each completed transition sets up and runs the transition to the next state.
        if (isActive) {
            when (animationState) {
                CardOnlyRoute.START -> {
                    animationState = CardOnlyRoute.APPEAR
                    animationContainer?.setTransition(
                        DefaultUiResources.id.start,
                        DefaultUiResources.id.appear,
                    )
                }
                CardOnlyRoute.APPEAR -> {
                    animationState = CardOnlyRoute.ALIGN
                    animationContainer?.setTransition(
                        DefaultUiResources.id.appear,
                        DefaultUiResources.id.align,
                    )
                }
                CardOnlyRoute.ALIGN -> {
                    animationState = CardOnlyRoute.SUCCESS
                    animationContainer?.setTransition(
                        DefaultUiResources.id.align,
                        DefaultUiResources.id.success,
                    )
                }
                CardOnlyRoute.SUCCESS -> {
                    // Only a premium animation goes on through the three photinus color steps
                    // before looping; otherwise SUCCESS returns straight to START.
                    if (premiumAnimation) {
                        animationState = CardOnlyRoute.PHOTINUS_COLOR_1
                        animationContainer?.setTransition(
                            DefaultUiResources.id.success,
                            DefaultUiResources.id.photinus_color_1,
                        )
                    } else {
                        animationState = CardOnlyRoute.START
                        animationContainer?.setTransition(
                            DefaultUiResources.id.success,
                            DefaultUiResources.id.start,
                        )
                    }
                }
                CardOnlyRoute.PHOTINUS_COLOR_1 -> {
                    animationState = CardOnlyRoute.PHOTINUS_COLOR_2
                    animationContainer?.setTransition(
                        DefaultUiResources.id.photinus_color_1,
                        DefaultUiResources.id.photinus_color_2,
                    )
                }
                CardOnlyRoute.PHOTINUS_COLOR_2 -> {
                    animationState = CardOnlyRoute.PHOTINUS_COLOR_3
                    animationContainer?.setTransition(
                        DefaultUiResources.id.photinus_color_2,
                        DefaultUiResources.id.photinus_color_3,
                    )
                }
                CardOnlyRoute.PHOTINUS_COLOR_3 -> {
                    // Returns to START from photinus_color_3, the state just reached, so the loop
                    // restarts without a jump.
                    animationState = CardOnlyRoute.START
                    animationContainer?.setTransition(
                        DefaultUiResources.id.photinus_color_3,
                        DefaultUiResources.id.start,
                    )
                }
            }

            // Runs the transition just set above; this is what keeps the animation cycling until
            // stop() clears isActive.
            animationContainer?.transitionToEnd()
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        // Do nothing.
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
        // Do nothing.
    }

    @Synchronized
    fun start() {
        if (!isConfigured) {
            // Not configured yet, so the request gets ignored.
            return
        }
        // If the animation is currently not active, it should get started.
        if (!isActive) {
            // isActive is set before startAnimation(), which sets it again; either way a completed
            // transition sees it true.
            isActive = true
            startAnimation()
        }
    }

    @Synchronized
    fun stop() {
        if (!isConfigured) {
            // Not configured yet, so the request gets ignored.
            return
        }
        // If the animation is currently not active, it will do nothing.
        if (isActive) {
            isActive = false
            // To stop the animation now in a clean state, the state is set to "START".
            animationState = CardOnlyRoute.START
            // Then we call for the stop of the animation.
            animationContainer?.let {
                // Jumps straight to the START constraint set instead of animating back, so views
                // never stay mid-transition when stopped.
                it.updateState(
                    DefaultUiResources.id.start,
                    it.getConstraintSet(DefaultUiResources.id.start),
                )
            }

            // isActive was cleared before resetting, so an onTransitionCompleted fired by this reset
            // finds isActive false and queues no further transition.
            animationContainer?.rebuildScene()
        }
    }
}
