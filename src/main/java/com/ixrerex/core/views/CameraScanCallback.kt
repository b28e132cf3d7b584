/*
 * Forwards camera events to the scan part interface while keeping the owning scan view in step: a
 * fallback sets the view's flag and re-attaches any current scan part, and new preview settings
 * are stored on the view. Preview frames go to feedFrame only while a camera manager exists and is
 * not focusing.
 */
package com.ixrerex.core.views

import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.interfaces.CameraScanPartInterface

/**
 * CameraCallbackInterface implementation used for camera callbacks
 */
internal class CameraScanCallback constructor(private val scanView: CameraScanView, private val scanPartInterface: CameraScanPartInterface) : CameraCallbackInterface {

    override fun onCameraFallback() {
        scanView.isFallback = true
        // Runs only when scanPart is non-null, after isFallback is already true.
        scanView.scanPart?.run(scanView::attach)
    }

    override fun onCameraError(throwable: Throwable?) {
        scanPartInterface.cameraError(throwable)
    }

    override fun onCameraAvailable(available: Boolean) {
        scanPartInterface.cameraAvailable()
    }

    override fun onPreviewAvailable(settings: CameraSettings) {
        // Settings are stored on the view before the scan part is told.
        scanView.cameraSettings = settings
        scanPartInterface.onPreviewAvailable(settings)
    }

    override fun onPreviewFrame(frame: Frame) {
        // Frames are dropped when cameraManager is null or while it is focusing.
        scanView.cameraManager?.let {
            if (!it.focusing) {
                frame.run(scanPartInterface::feedFrame)
            }
        }
    }

    override fun onStopPreview() {
    }

    override fun onCaptureFrame(frame: Frame?) {
        scanPartInterface.captureFrame(frame)
    }
}
