package com.ixrerex.defaultui.view.scan.animationhandler.base

/**
 * What an animation tells whoever started it: prepared, started, each repeating step, ended.
 * Every callback does nothing unless overridden; shouldPlay decides whether it runs at all.
 */
interface AnimationLifecycle {
    /** Delay in ms before the animation's first phase. */
    val startDelay: Long
        get() = 0L

    fun shouldPlay(): Boolean = true

    fun onPrepare() {}

    fun onStart() {}

    fun onIntermediate(step: Int) {}

    fun onEnd() {}
}
