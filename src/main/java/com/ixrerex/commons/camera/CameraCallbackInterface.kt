package com.ixrerex.commons.camera

/** What a camera tells the scan screen: available, each preview frame (NV21), each still (JPEG, or null when it failed). */
interface CameraCallbackInterface {
    fun onCameraAvailable(flashSupported: Boolean)

    fun onPreviewFrame(frame: Frame)

    fun onCaptureFrame(frame: Frame?)
}
