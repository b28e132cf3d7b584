package com.jallelor.sdk.color

import android.graphics.Rect
import android.graphics.RectF

/**
 * The frame's bounds, in pixels and as floats; the crop area is built from rect.
 */
data class FrameData2(val rect: Rect, val rectF: RectF)
