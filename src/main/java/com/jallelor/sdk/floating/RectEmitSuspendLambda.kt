package com.jallelor.sdk.floating

import android.graphics.Rect
import com.jallelor.sdk.color.CaptureFrames.FrameSignals
import kotlinx.coroutines.CoroutineScope

/** Emits the four rectangles as a single signal on the source's flow. */
internal suspend fun CoroutineScope.emitRects(
    source: FrameFlowProvider,
    rectFirst: Rect,
    rectSecond: Rect,
    rectThird: Rect,
    rectFourth: Rect
) {
    // Emit suspends until collectors accept the signal, so this call can block the calling
    // coroutine; the four rectangles keep argument order.
    source
        .observeFrames()
        .emit(FrameSignals.RectQuad(rectFirst, rectSecond, rectThird, rectFourth))
}
