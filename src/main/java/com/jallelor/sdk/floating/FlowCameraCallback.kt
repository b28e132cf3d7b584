/*
 * Bridges CameraSession.CameraCallback events to a FlowOwner. Flash, preview size, capture and
 * open events are wrapped, with their data and the owner, into collector objects passed to rp.d.
 * Stopping clears the owner's frame cache, errors start a CameraErrorReporter, and camera failures
 * are only logged.
 */
package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.cameray.CameraController2
import com.jallelor.sdk.cameray.CameraFrame
import com.jallelor.sdk.cameray.CameraSession
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.ComponentRegistry.logTag

// Forwards camera events to the owner; most reactions are launched in the owner's coroutine scope.
internal class FlowCameraCallback(
    private val rp: FlowOwner
) : CameraSession.CameraCallback {
    override fun onStop() {
        // Stopping only clears the owner's frame cache; no collector is created for this event.
        cleanup()

    }

    override fun onPreviewSizeSet(
        c: CameraController,
        size: Size
    ) {
        onPreviewSizeChanged(c, size)
    }

    override fun onFlashChanged(r: Boolean) {
        onFlashStateChanged(r)
    }

    override fun onError(exc: Exception) {
        // A new reporter is built for each error, and it is given the owner both when it is built
        // and when collection starts.
        CameraErrorReporter(exc, rp).startCollection(rp)
    }

    override fun onCameraFailure(err: CameraSession.CameraFailure, ex: Exception?) {
        logCameraError(err, ex)
    }

    override fun onCaptureResult(frame: CameraFrame) {
        rp.d(block = CollectFramesLambda(frame, rp))
    }

    override fun onCameraOpened(ec: CameraController2?) {
        // The opened controller is handled by onCameraClosed, which creates nothing when the
        // controller is null.
        onCameraClosed(ec)
    }

    private fun onFlashStateChanged(isFlashOn: Boolean) {
        rp.d(block = FlagEmitCollector(rp, isFlashOn))
    }

    private fun logCameraError(error: CameraSession.CameraFailure, ex: Exception?) {
        IPLog.d(logTag(this), error.toString())
        // The stack trace is printed only when an exception comes with the failure; a null ex
        // prints nothing.
        ex?.printStackTrace()
    }

    private fun onCameraClosed(camera: CameraController2?) {
        // The elvis return runs while the arguments are evaluated, so a null camera exits before
        // ValueEmitCollector is built or rp.d is called.
        rp.d(block = ValueEmitCollector(rp, camera ?: return))
    }

    private fun cleanup() {
        rp.frameCache.clear()
    }

    private fun onPreviewSizeChanged(controller: CameraController, size: Size) {
        rp.d(block = FrameSizeCollector(rp, size, controller))

    }
}
