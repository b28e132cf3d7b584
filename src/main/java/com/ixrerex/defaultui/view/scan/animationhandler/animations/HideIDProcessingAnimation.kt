package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.view.View
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

/**
 * Clears the processing state on end. The indicator goes transparent and back to indeterminate,
 * the plus icon and scrim are hidden, and the animation icon shows the green checkmark only when
 * showSuccess is set. The class is open and supplies no animator, so prepare yields null.
 */
internal open class HideIDProcessingAnimation(
    viewStore: ViewStore, animationLifecycle: AnimationLifecycle?
) : AnimationBase<ViewStore>(viewStore, animationLifecycle) {

    /**
     * Read only in end, so it must be set before end runs; the default false hides the icon.
     */
    var showSuccess = false

    @CallSuper
    override fun end() {
        viewStore.processingIndicator?.run {
            alpha = 0f
            isIndeterminate = true
        }

        viewStore.animationIcon?.run {
            setImageResource(R.drawable.ixrerex_ic_green_checkmark)
            fadeAndScaleTo(if (showSuccess) View.VISIBLE else View.INVISIBLE)
        }

        viewStore.plusIcon?.fadeAndScaleTo(View.INVISIBLE)

        viewStore.animationScrim?.fadeAndScaleTo(View.INVISIBLE)

        super.end()
    }
}
