/*
 * When an animation ends, it clears the controller's animator set through the static helper and
 * only then runs the progress listener.
 */
package com.jallelor.sdk.protected_

import android.animation.Animator

class AnimationEndListener(
    private val controller: FaceOverlayView.ProgressController,
    private val progressListener: Runnable,
): AnimationListenerAdapter() {

    @Override
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        FaceOverlayView.ProgressController.clearAnimatorSet(controller)
        progressListener.run()
    }
}
