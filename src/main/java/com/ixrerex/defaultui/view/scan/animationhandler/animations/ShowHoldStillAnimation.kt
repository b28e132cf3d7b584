/*
 * Shows hold-still progress. start makes the processing indicator determinate and opaque, shows
 * the scrim and hides the icons. prepare returns an animator that fills the indicator from 0 to
 * 100 over holdStillTime. There is no end override; HideHoldStillAnimation hides the indicator and
 * scrim again.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

internal class ShowHoldStillAnimation(
    viewStore: IDViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<IDViewStore>(viewStore, animationLifecycle) {

    /**
     * Duration in milliseconds, read in prepare. At the default 0 the indicator jumps straight to
     * 100; at 2000 it reaches 50 after 1000 ms under the default interpolator.
     */
    var holdStillTime = 0L

    override fun prepare(): Animator {
        super.prepare()
        return ValueAnimator.ofInt(0, 100).apply {
            duration = holdStillTime
            addUpdateListener { animator ->
                viewStore.processingIndicator?.progress = animator.animatedValue as Int
            }
        }
    }

    @CallSuper
    override fun start() {
        super.start()

        viewStore.processingIndicator?.run {
            isIndeterminate = false
            alpha = 1f
        }

        viewStore.animationScrim?.fadeAndScaleTo(View.VISIBLE)
        viewStore.animationIcon?.fadeAndScaleTo(View.INVISIBLE)
        viewStore.plusIcon?.fadeAndScaleTo(View.INVISIBLE)
    }
}
