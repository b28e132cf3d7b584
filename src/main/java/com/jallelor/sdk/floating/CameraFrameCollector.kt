package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraFrame
import kotlinx.coroutines.flow.FlowCollector

// Hands each camera frame to the owner's current frame processor; frames are dropped while there is none.
class CameraFrameCollector(private val owner: FlowHelper) : FlowCollector<CameraFrame> {

    /**
     * With no frame processor, the frame is dropped and emit returns Unit.
     */
    override suspend fun emit(value: CameraFrame) =
        owner.frameProcessor()?.process(value) ?: Unit
}
