/*
 * Ends the hold-still step without animating: it inherits a null animator from prepare, and on end
 * it zeroes the processing indicator's alpha and hides the scrim before notifying the lifecycle.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.IDViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

internal class HideHoldStillAnimation(
    viewStore: IDViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<IDViewStore>(viewStore, animationLifecycle) {

    @CallSuper
    override fun end() {
        // make sure to hide scan progress indicator
        viewStore.processingIndicator?.alpha = 0f

        // This is the scrim that ShowHoldStillAnimation shows in its start.
        viewStore.animationScrim?.fadeAndScaleTo(View.INVISIBLE)

        super.end()
    }
}
