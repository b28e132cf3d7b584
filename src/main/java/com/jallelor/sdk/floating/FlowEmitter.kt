/*
 * Fans each collected FrameEvent out to the owning FloatingController: its tracker is notified,
 * then, if a frame handler is present, the frame data, metering area and error code go to the
 * owner's three flows and the orientation is updated.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.color.CaptureFrames
import com.jallelor.sdk.color.Frame2
import com.jallelor.sdk.core.FrameHandler
import com.jallelor.sdk.core.Tracker
import kotlinx.coroutines.flow.FlowCollector

internal class FlowEmitter(private val owner: FloatingController) : FlowCollector<FrameEvent> {

    override suspend fun emit(value: FrameEvent) {
        val frame: FrameEvent = value
        val legacy: Tracker = owner.getTracker()
        // Tracking runs even when the handler is null and the event is dropped.
        legacy.track()
        // Nothing is published until a frame handler is available
        val handler: FrameHandler = owner.frameHandler ?: return
        // The preview size comes from the handler, not the event, and flipped is always false.
        owner.frameFlow.emit(value = Frame2.DataFrame(frame.getFrameData(), flipped = false, handler.getPreviewSize(), frame.getOrientation()))
        owner.meteringFlow.emit(value = CameraResult.MeteringArea(frame.getOrientation()))
        owner.errorFlow.emit(value = CaptureFrames.FrameSignals.ErrorEvent(frame.getErrorCode()))
        val jvmOrient: CameraFrame = frame.getJvmOrient()
        owner.setJvmOrient(jvmOrient, handler.getOrientation())
    }
}
