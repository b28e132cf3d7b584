package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.view.View

/**
 * Fades and scales the view to the given visibility: to full size and opacity for VISIBLE, to
 * nothing otherwise, setting the visibility once the fade has run.
 */
fun View.fadeAndScaleTo(visibility: Int, duration: Long = 150L) {
    val target = if (visibility == View.VISIBLE) 1f else 0f
    animate().cancel()
    if (visibility == View.VISIBLE) this.visibility = View.VISIBLE
    animate().alpha(target).scaleX(target).scaleY(target).setDuration(duration)
        .withEndAction { this.visibility = visibility }
        .start()
}

/** Turns the view back upright. */
fun View.resetRotation() {
    animate().cancel()
    rotation = 0f
    rotationX = 0f
    rotationY = 0f
}

/** Back to the default state: shown at full size and upright, at the given opacity (none unless told). */
fun View.reset(alpha: Float = 0f) {
    resetRotation()
    scaleX = 1f
    scaleY = 1f
    this.alpha = alpha
    visibility = View.VISIBLE
}
