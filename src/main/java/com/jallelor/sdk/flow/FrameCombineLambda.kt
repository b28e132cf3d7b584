package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.FrameData2

/**
 * FrameCollectLambda's combine step: the face's bounds, the preview's size and the frame's rotation
 * as the crop area the screen shows.
 */
internal class FrameCombineLambda : suspend (FrameData2, Size, Int) -> Animations.Event.CropArea {
    override suspend fun invoke(bounds: FrameData2, previewSize: Size, rotation: Int) =
        Animations.Event.CropArea(bounds.rect, previewSize, rotation)
}
