package com.ixrerex.core.interfaces

import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame

/** A scan part fed by the camera of its scan view: its state, each preview frame and each still. */
interface CameraScanPartInterface {
    fun cameraAvailable()

    fun cameraError(throwable: Throwable?)

    fun onPreviewAvailable(settings: CameraSettings)

    fun feedFrame(frame: Frame)

    /** A still, or null when taking it failed. */
    fun captureFrame(frame: Frame?)
}
