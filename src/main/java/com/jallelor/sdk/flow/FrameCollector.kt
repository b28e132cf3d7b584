package com.jallelor.sdk.flow

import com.jallelor.sdk.color.Animations
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each crop area FrameCollectLambda combines to the holder's screen.
 */
internal class FrameCollector(private val owner: FlowHolder) : FlowCollector<Animations.Event.CropArea> {
    override suspend fun emit(value: Animations.Event.CropArea) = FlowHolder.postEvent(owner, value)
}
