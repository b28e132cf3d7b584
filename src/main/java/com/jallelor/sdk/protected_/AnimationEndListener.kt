package com.jallelor.sdk.protected_

import android.animation.Animator

class AnimationEndListener(
    private val controller: FlowOwner.UrlParser,
    private val progressListener: Runnable,
): SignallingExceptionClient() {

    @Override
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The animation restarts first, and only after that is the progress listener told that
        // this run ended.
        FlowOwner.UrlParser.restartAnimation(controller)
        progressListener.run()
    }
}
