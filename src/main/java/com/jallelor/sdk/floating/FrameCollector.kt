package com.jallelor.sdk.floating

import android.graphics.SurfaceTexture
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector
import scope.LaunchScope

/**
 * Receives nullable SurfaceTextures from a flow; null means no surface is available and stops the
 * preview.
 */
class FrameCollector(
    private val scope: LaunchScope,
    private val preview: CameraPreviewSession,
) : FlowCollector<SurfaceTexture?> {
    override suspend fun emit(value: SurfaceTexture?) {
        collectState(value)
    }

    private suspend fun collectState(state: SurfaceTexture?) {
        // The looked-up tag is not used here.
        ComponentRegistry.tagOf(scope)
        if (state == null) {
            preview.stop()
        } else {
            ComponentRegistry.tagOf(scope)
            // A frame is passed on as available before being released, and both happen in the same
            // emit call.
            preview.onFrameAvailable(state)
            preview.onFrameReleased(state)
        }
    }
}
