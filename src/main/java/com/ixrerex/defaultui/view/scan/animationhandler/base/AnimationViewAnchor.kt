/*
 * Enumerates two anchor values, CENTER and CHIP, for animation views.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.base

enum class AnimationViewAnchor {
    CENTER,
    CHIP,
}
