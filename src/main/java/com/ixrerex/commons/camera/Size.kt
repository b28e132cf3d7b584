/*
 * Serializable, mutable width and height pair with derived aspect ratio, orientation and an
 * origin-anchored rectangle; flip returns a new swapped instance.
 */
package com.ixrerex.commons.camera

import android.graphics.Rect
import java.io.Serializable

data class Size(var width: Int, var height: Int) : Serializable {
    fun flip() = Size(height, width)

    /**
     * Float division, so 1920x1080 gives about 1.78, while a zero height yields Infinity or NaN.
     */
    val ratio
        get() = width.toFloat() / height

    val isEmpty: Boolean
        get() = width == 0 && height == 0

    /**
     * Square sizes count as portrait, so 100x100 is true.
     */
    val isPortrait: Boolean
        get() = width <= height

    fun toRect() = Rect(0, 0, width, height)

    companion object
}
