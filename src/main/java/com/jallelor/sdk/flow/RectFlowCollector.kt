package com.jallelor.sdk.flow

import android.util.Size
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.FrameData2
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that turns each frame triple into a crop area and publishes it through its [FlowOwner].
 */
class RectFlowCollector(
    private val owner: FlowOwner,
) : FlowCollector<Triple<FrameData2, Size, Int>> {

    /**
     * Publishes the crop area built from the frame's rect, the size and the int value
     */
    override suspend fun emit(value: Triple<FrameData2, Size, Int>) {
        // Field order of the triple matters: first supplies the frame's rect, second the size and
        // third the int, passed to CropArea in that order. Each emitted triple publishes exactly
        // one crop area.
        FlowOwner.publish(owner, Animations.Event.CropArea(value.first.rect, value.second, value.third))
    }
}
