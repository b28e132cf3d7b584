/*
 * Ties a status text view to an animation: onStart fills its text from the presenter, and onEnd
 * runs fadeAndScaleTo on the view and then calls showFinished.
 */
package ixrerex.defaultui

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.fadeAndScaleTo

internal class StatusTextLifecycle(
    private val presenter: StatusTextPresenter
) : AnimationLifecycle {

    override fun onEnd() {
        presenter.statusTextView?.fadeAndScaleTo(0, 50L)
        presenter.showFinished()
    }

    /**
     * Plays only in the start-scan or finished states.
     */
    override fun shouldPlay(): Boolean =
        presenter.animationState is StartScanState || presenter.animationState is FinishedAnimationState

    override fun onStart() {
        presenter.statusTextView?.text = presenter.statusText()
    }
}
