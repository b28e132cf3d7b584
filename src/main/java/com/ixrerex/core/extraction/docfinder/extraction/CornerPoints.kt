package com.ixrerex.core.extraction.docfinder.extraction

import android.graphics.PointF

/** The four corners of a document (top left, top right, bottom right, bottom left); all at 0,0 when none was found. */
class CornerPoints(
    val topLeft: PointF = PointF(),
    val topRight: PointF = PointF(),
    val bottomRight: PointF = PointF(),
    val bottomLeft: PointF = PointF()
) {
    fun asList() = listOf(topLeft, topRight, bottomRight, bottomLeft)

    val isEmpty: Boolean
        get() = asList().all { it.x == 0f && it.y == 0f }

    val left: Float get() = asList().minOf { it.x }
    val top: Float get() = asList().minOf { it.y }
    val right: Float get() = asList().maxOf { it.x }
    val bottom: Float get() = asList().maxOf { it.y }
    val width: Float get() = right - left
    val height: Float get() = bottom - top

    override fun toString() = asList().joinToString { "(${it.x}, ${it.y})" }
}
