/*
 * Feeds each data frame from a flow into the capture session's collectFrames, together with the
 * session's current codec selector and frame callbacks.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.Frame2
import com.jallelor.sdk.video.CodecSelector
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

class ValueCollector(private val session: CaptureSession) : FlowCollector<Frame2?> {
    override suspend fun emit(frame: Frame2?) {
        if (frame is Frame2.DataFrame) {
            val sdk = this.session
            // Read anew for each frame; if either the selector or the callbacks are null, the
            // frame is dropped and emit returns without suspending.
            val codecSelector = CaptureSession.`access$getCodecFlow$p`(sdk).value ?: return
            val callbacks = CaptureSession.`access$getFrameCallbacks$p`(sdk) ?: return
            // collectFrames takes the caller's continuation directly and may suspend
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                CaptureSession.collectFrames(this.session, frame, codecSelector, callbacks, continuation)
            }
        }
    }
}
