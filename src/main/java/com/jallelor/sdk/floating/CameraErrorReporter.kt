/*
 * Turns one stored failure into a CameraError and emits it on the owner's closeChannel, inside a
 * coroutine started in the caller's scope.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.color.CameraResult.CameraError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CameraErrorReporter(
    private val failure: Exception,
    private val reporter: FlowOwner,
) {
    fun startCollection(scope: CoroutineScope) {
        // The emit runs in a launched coroutine, so startCollection returns before the error has
        // been delivered.
        scope.launch { resumeCameraError() }
    }

    // Failures that are not camera exceptions are wrapped in one before being emitted.
    private suspend fun resumeCameraError() {
        if (failure !is CameraException) {
            // The wrapper receives the owner's context together with the original failure.
            reporter.closeChannel.emit(CameraError(CameraException(reporter.context, failure)))
        } else {
            reporter.closeChannel.emit(CameraError(failure))
        }
    }
}
