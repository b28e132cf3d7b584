package com.ixrerex.defaultui.view.scan.animationhandler.animations

import android.animation.Animator
import androidx.annotation.CallSuper
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/**
 * The base class for all animations. The base class holds the reference of the viewstore in which
 * the animation is supposed to happen as well as the ability call the lifecycle-methods to notify
 * other components of the current state of the animation.
 *
 * Child classes should always call super.end() and super.start() when overriding [end] and
 * [start] respectively
 */
internal abstract class AnimationBase<out T : ViewStore>(
    val viewStore: T,
    val animationLifecycle: AnimationLifecycle? = null
) {

    /**
     * Method that should be called exactly once when the animation ends.
     */
    open fun end() {
        // Not marked CallSuper like the other hooks, yet subclasses that skip super.end() never
        // notify the lifecycle of the end.
        animationLifecycle?.onEnd()
    }

    /**
     * Prepares the animation for execution and returns the animator that should be run,
     * or `null` if there is none.
     *
     * Adjusting animation properties prior to the start of the entire animation should happen here.
     */
    @CallSuper
    open fun prepare(): Animator? {
        // The base returns no animator, so a subclass that does not override prepare runs only its
        // start and end hooks.
        animationLifecycle?.onPrepare()
        return null
    }

    /**
     * Method that should be called exactly once when the animation starts executing
     */
    @CallSuper
    open fun start() {
        animationLifecycle?.onStart()
    }

    /**
     * Method that should be called by the animator to dispatch intermediate states for repeating animations
     *
     * @param step the current intermediate step
     */
    @CallSuper
    open fun intermediate(step: Int) {
        // Forwards the step unchanged; the meaning of each step value is left to the lifecycle
        // listener.
        animationLifecycle?.onIntermediate(step)
    }
}
