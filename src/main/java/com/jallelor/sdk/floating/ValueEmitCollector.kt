/*
 * Packs a camera controller into a suspend block that, once run in a coroutine, posts a
 * CameraSelect event on the owner's frame channel.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraController2
import com.jallelor.sdk.color.ColorEvent.CameraSelect as FrameEvent
import kotlinx.coroutines.CoroutineScope as TaskScope

internal class ValueEmitCollector(
    private val flowOwner: FlowOwner,
    private val frameSource: CameraController2,
) : suspend (TaskScope) -> Unit {
    override suspend operator fun invoke(scope: TaskScope) {
        flowOwner.frameChannel.emit(FrameEvent(frameSource))
    }
}
