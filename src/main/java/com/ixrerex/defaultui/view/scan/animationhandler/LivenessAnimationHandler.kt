/*
 * Plays the scan's animations over one shared ViewStore: init fills the store from the container,
 * and each animation class is built over it by reflection, then prepared, started and ended when
 * its animator ends. The running list holds the animators still playing, so
 * cancelCurrentAnimations and destroy can stop them; destroy then clears the store.
 */
package com.ixrerex.defaultui.view.scan.animationhandler

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.defaultui.view.scan.animationhandler.animations.AnimationBase
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationInterface
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle
import com.ixrerex.defaultui.view.scan.animationhandler.viewstores.ViewStore

/**
 * Plays the face scan's animations over its container: each animation is made for the container's
 * views, prepared, started, and ended when its animator ends (at once when it has none).
 */
internal class LivenessAnimationHandler : AnimationInterface {

    private val viewStore = ViewStore()
    private val running = mutableListOf<Animator>()

    override fun init(containerView: View, customization: Map<Int, Int>) {
        viewStore.context = containerView.context
        viewStore.scanView = containerView as? CameraScanView
    }

    override fun destroy() {
        cancelCurrentAnimations()
        viewStore.context = null
        viewStore.scanView = null
    }

    override fun cancelCurrentAnimations() {
        // Cancels a copy of the list, because cancelling an animator calls its onAnimationEnd,
        // which removes it from running while the loop is still going.
        running.toList().forEach(Animator::cancel)
        running.clear()
    }

    override fun <T : AnimationBase<*>> getAnimation(clazz: Class<T>, animationLifecycle: AnimationLifecycle): T? =
        try {
            // The class needs a constructor taking exactly (ViewStore, AnimationLifecycle); a
            // class without one, or whose constructor throws, gives null and nothing plays.
            clazz.getDeclaredConstructor(ViewStore::class.java, AnimationLifecycle::class.java).newInstance(viewStore, animationLifecycle)
        } catch (e: ReflectiveOperationException) {
            null
        }

    override fun <T : AnimationBase<*>> playAnimation(clazz: Class<T>, animationLifecycle: AnimationLifecycle, configure: ((T) -> Unit)?) {
        if (!animationLifecycle.shouldPlay()) return
        val animation = getAnimation(clazz, animationLifecycle) ?: return
        configure?.invoke(animation)
        val animator = animation.prepare()
        animation.start()
        // With no animator, the animation ends at once and nothing is added to running.
        if (animator == null) {
            animation.end()
            return
        }
        // The delay holds back only the animator; start() above has already run without it.
        animator.startDelay = animationLifecycle.startDelay
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(a: Animator) {
                running.remove(a)
                animation.end()
            }
        })
        running.add(animator)
        animator.start()
    }
}
