/*
 * Routes each camera outcome collected from a flow to the matching call on the preview session.
 * Readiness sets the camera's active flag, start and stop notify the camera, and an error wrapper
 * becomes a failure result emitted on the session's close channel.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.CameraOutcome
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.core.exception.CameraException
import kotlinx.coroutines.flow.FlowCollector

internal class CameraErrorCollector(private val preview: CameraPreviewSession) : FlowCollector<CameraOutcome> {
    override suspend fun emit(value: CameraOutcome) {
        collectState(value)
    }

    private suspend fun collectState(state: CameraOutcome) {
        when (state) {
            is CameraOutcome.Ready -> {
                preview.camera.setActive(state.running)
            }
            is CameraOutcome.Started -> {
                preview.camera.onStarted()
            }
            is CameraOutcome.Stopped -> {
                preview.camera.onStopped()
            }
            is CameraOutcome.ErrorWrapper -> {
                // The session's context and the raw error together build the exception carried by
                // the failure.
                preview.closeChannel.emit(CameraResult.Failure(CameraException(preview.context,
                    state.error)))
            }
        }
    }
}
