/*
 * Hides the scan indicator when it ends. The animation icon, plus icon and scrim fade out, the
 * icon's rotation is reset and the animated drawable is stopped, all before the lifecycle is
 * notified. It adds no animator, so prepare returns null.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.resetRotation

internal class HideScanIndicatorAnimation(
    viewStore: ViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<ViewStore>(viewStore, animationLifecycle) {

    @CallSuper
    override fun end() {
        // The safe call skips any of these views that are null.
        listOf(
            viewStore.animationIcon,
            viewStore.plusIcon,
            viewStore.animationScrim
        ).forEach {
            it?.fadeAndScaleTo(View.INVISIBLE)
        }

        // make sure the rotating scan drawable is reset
        viewStore.animationIcon?.resetRotation()

        // stop the animated drawable
        viewStore.animatedDrawable?.stop()

        super.end()
    }
}
