/*
 * Declares the contract for an animation handler: set up with a container view and an Int-to-Int
 * customization map, fetch or play animations by their AnimationBase subclass, cancel running
 * ones, and destroy.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.base

import android.view.View
import com.ixrerex.defaultui.view.scan.animationhandler.animations.AnimationBase

internal interface AnimationInterface {
    fun init(containerView: View, customization: Map<Int, Int>)
    fun destroy()

    fun cancelCurrentAnimations()

    /**
     * Both lookup methods default animationLifecycle to an empty anonymous object, so callers may
     * omit it.
     */
    fun <T : AnimationBase<*>> getAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle = object : AnimationLifecycle {}
    ): T?

    fun <T : AnimationBase<*>> playAnimation(
        clazz: Class<T>,
        animationLifecycle: AnimationLifecycle = object : AnimationLifecycle {},
        configure: ((T) -> Unit)? = null,
    )

}
