package com.jallelor.sdk.flow

import android.graphics.Rect
import android.util.Size
import com.jallelor.sdk.color.Animations

/**
 * FrameCollectLambda's combine step: the face's bounds, the preview's size and the frame's rotation
 * as the crop area the screen shows.
 */
internal class FrameCombineLambda : suspend (Rect, Size, Int) -> Animations.Event.CropArea {
    override suspend fun invoke(bounds: Rect, previewSize: Size, rotation: Int) =
        Animations.Event.CropArea(bounds, previewSize, rotation)
}
