/*
 * Sets the LA end-animation flag to true on the helper's UI controller; invoking the action and
 * calling restart do the same thing.
 */
package com.jallelor.sdk.flow2

internal class EndAnimationAction(private val helper: CaptureActivity) : Function0<Unit> {

    override fun invoke() {
        markEndAnimation()
    }

    fun restart() {
        markEndAnimation()
    }

    private fun markEndAnimation() {
        CaptureActivity.uiControllerOf(helper).setLAEndAnimationFlag(true)
    }

}
