/*
 * On end, hides the card outline overlay and moves the progress chip back to translationY 0 before
 * notifying the lifecycle. It supplies no animator.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

internal class HideTiltCardAnimation(
    viewStore: IDViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<IDViewStore>(viewStore, animationLifecycle) {

    @CallSuper
    override fun end() {
        viewStore.cardOutlineOverlay?.fadeAndScaleTo(View.INVISIBLE)
        // Clears any vertical offset left on the chip, so it sits at its layout position.
        viewStore.progressChip?.translationY = 0f
        super.end()
    }
}
