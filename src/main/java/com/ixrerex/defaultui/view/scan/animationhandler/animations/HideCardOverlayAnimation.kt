/*
 * Fades the card overlay out over 50 ms. start clears any rotation left on cardAnimationView,
 * prepare returns an alpha animator from 1 to 0, and end resets the view before notifying the
 * lifecycle.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.commons.log.Log
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.reset
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.resetRotation

internal class HideCardOverlayAnimation(
    viewStore: IDViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<IDViewStore>(viewStore, animationLifecycle) {

    @CallSuper
    override fun end() {
        Log.v("Animations", "Card overlay dismissed.")
        viewStore.cardAnimationView?.reset()
        super.end()
    }

    @CallSuper
    override fun prepare(): Animator? {
        super.prepare()
        // The animator starts from an explicit alpha of 1, so a view that is already transparent
        // jumps to full opacity before it fades.
        return ObjectAnimator.ofFloat(viewStore.cardAnimationView, View.ALPHA, 1f, 0f).apply {
            duration = 50
        }
    }

    @CallSuper
    override fun start() {
        super.start()
        // make sure the card view's rotation is reset
        viewStore.cardAnimationView?.resetRotation()
        Log.v("Animations", "Dismissing card overlay...")
    }
}
