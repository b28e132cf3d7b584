package com.ixrerex.commons.camera

/**
 * What a camera tells the scan screen: available, its preview settings, each preview frame (NV21),
 * each still (JPEG, or null when it failed), and its failures.
 */
interface CameraCallbackInterface {
    fun onCameraAvailable(flashSupported: Boolean)

    fun onPreviewAvailable(settings: CameraSettings) {}

    fun onPreviewFrame(frame: Frame)

    fun onStopPreview() {}

    fun onCaptureFrame(frame: Frame?)

    /** The camera could not be used as set up: the screen may set it up the older way. */
    fun onCameraFallback() {}

    fun onCameraError(throwable: Throwable?) {}
}
