/*
 * On start, after the base start, the scrim fades and scales in to full size, and the indicator is
 * set spinning at full opacity; either view may be absent and is then skipped.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

/** Covers the preview with the scrim and the spinning processing indicator. */
internal open class ShowProcessingAnimation(
    viewStore: ViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<ViewStore>(viewStore, animationLifecycle) {

    /**
     * Subclasses that override start must call this.
     */
    @CallSuper
    override fun start() {
        super.start()
        viewStore.animationScrim?.fadeAndScaleTo(View.VISIBLE)
        viewStore.processingIndicator?.run {
            isIndeterminate = true
            alpha = 1f
        }
    }
}
