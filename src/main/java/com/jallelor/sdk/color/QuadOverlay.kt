package com.jallelor.sdk.color

import android.graphics.Rect

/**
 * The four guide rectangles the debug overlay draws, in the order the frame signal gives them.
 */
data class QuadOverlay(val rect1: Rect, val rect2: Rect, val rect3: Rect, val rect4: Rect)
