package com.jallelor.sdk.flow

import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.CaptureFrames
import kotlinx.coroutines.flow.Flow

/**
 * The capture session as its flow pieces see it: the server's progress as points (collected by
 * FlowCollection through ProgressCollector) and the screen the animations go to.
 */
interface FlowOwner {
    val progressFlow: Flow<CaptureFrames.NormalizedPoint>

    fun send(animation: Animations)

    companion object {
        @JvmStatic
        fun flowOf(owner: FlowOwner): Flow<CaptureFrames.NormalizedPoint> = owner.progressFlow

        @JvmStatic
        fun sendEvent(owner: FlowOwner, animation: Animations) = owner.send(animation)

        @JvmStatic
        fun publish(owner: FlowOwner, animation: Animations) = owner.send(animation)
    }
}
