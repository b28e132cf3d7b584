/*
 * Holds an integer rectangle and converts it, edges unchanged, to Android's float RectF.
 */
package com.ixrerex.core.extraction

import android.graphics.RectF

/** A rectangle in preview pixels. */
data class IxrerexRect(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    fun toRectF() = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
}
