/*
 * Reacts to each surface texture the flow emits. A null value stops the preview session, while a
 * non-null texture goes to the frame-available handler and then to the frame-released handler on
 * the same session.
 */
package com.jallelor.sdk.floating

import android.graphics.SurfaceTexture
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope as LaunchScope

internal class FrameCollector(
    private val scope: LaunchScope,
    private val preview: CameraPreviewSession,
) : FlowCollector<SurfaceTexture?> {
    override suspend fun emit(value: SurfaceTexture?) {
        collectState(value)
    }

    private suspend fun collectState(state: SurfaceTexture?) {
        // The looked-up tag is not used here.
        ComponentRegistry.logTag(scope)
        if (state == null) {
            preview.stop()
        } else {
            ComponentRegistry.logTag(scope)
            // Availability is always reported before release for the same texture.
            FlowOwner.onFrameAvailable(preview, state)
            FlowOwner.onFrameReleased(preview, state)
        }
    }
}
