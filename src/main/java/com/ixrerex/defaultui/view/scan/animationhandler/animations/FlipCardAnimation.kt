/*
 * Plays a card-flip overlay: the card image fades in, turns half a revolution about its vertical
 * axis, switches to the back image partway through, then fades out. prepare builds one AnimatorSet
 * of four ObjectAnimators on cardAnimationView, and start puts that view back on the front image.
 * Extraction and buttons are switched off in prepare and start, and switched on again only in end.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.reset

internal class FlipCardAnimation(
    viewStore: IDViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<IDViewStore>(viewStore, animationLifecycle) {
    /**
     * Base delay added to each child animator; it is 0 when there is no animationLifecycle.
     */
    private val startDelay = animationLifecycle?.startDelay ?: 0L

    @CallSuper
    override fun start() {
        super.start()

        viewStore.enableExtraction(false)
        viewStore.enableButtons(enable = false)

        // make sure to hide scan progress indicator
        viewStore.processingIndicator?.alpha = 0f

        // make sure the rotating drawable group is hidden
        viewStore.rotatingAnimationGroup?.fadeAndScaleTo(View.INVISIBLE)

        // reset element visibility
        viewStore.cardAnimationView?.run {
            reset(0f)
            // The flip starts on the front image; flashReset's listener swaps it for the back
            // image.
            setImageResource(R.drawable.ixrerex_ic_card_front)
        }
        Log.v("Animations", "Flipping card started...")
    }

    @CallSuper
    override fun end() {
        viewStore.cardAnimationView?.fadeAndScaleTo(View.INVISIBLE)

        viewStore.enableExtraction(true)
        viewStore.enableButtons(enable = true)
        Log.v("Animations", "Flipping card ended.")
        super.end()
    }

    @CallSuper
    override fun prepare(): Animator? {
        super.prepare()

        // These are also switched off in start, so they stay off whichever of the two runs first.
        viewStore.enableExtraction(false)
        viewStore.enableButtons(enable = false)

        val fadeIn = ObjectAnimator.ofFloat(viewStore.cardAnimationView, View.ALPHA, 0f, 1f).apply {
            duration = 50
            startDelay = this@FlipCardAnimation.startDelay
        }

        val card3DAnimation =
            ObjectAnimator.ofFloat(viewStore.cardAnimationView, View.ROTATION_Y, 0f, -180f).apply {
                duration = 1200
                startDelay = this@FlipCardAnimation.startDelay + 500
            }

        // Holds alpha at 1 and acts as a timer. With a delay of 0 it ends at 1100 ms, when the
        // rotation is 600 of its 1200 ms in. Under the default accelerate-decelerate interpolator
        // that is -90°, so the card is edge-on when the image changes.
        val flashReset =
            ObjectAnimator.ofFloat(viewStore.cardAnimationView, View.ALPHA, 1f, 1f).apply {
                duration = 100
                startDelay = this@FlipCardAnimation.startDelay + 1000

                this.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        viewStore.cardAnimationView?.setImageResource(R.drawable.ixrerex_ic_card_back)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
            }

        val fadeout = ObjectAnimator.ofFloat(viewStore.cardAnimationView, View.ALPHA, 1f, 0f).apply {
            duration = 400
            startDelay = (this@FlipCardAnimation.startDelay + 500 + 1000)
        }

        // fadeIn, card3DAnimation and flashReset start together, each after its own delay. fadeout
        // starts only when card3DAnimation ends and then waits out its own delay, so with a delay
        // of 0 the fade-out runs from 3200 to 3600 ms.
        return AnimatorSet().apply {
            play(fadeIn).with(card3DAnimation)
            play(card3DAnimation).with(flashReset)
            play(fadeout).after(card3DAnimation)
        }
    }

}
