package com.ixrerex.commons.camera

import android.content.Context
import com.ixrerex.core.Injected
import com.ixrerex.core.views.CameraScanView
import com.ixrerex.sdk.enums.IxrerexCameraFacing

/**
 * The camera under the scan screen. Flash, focus, a second lens and the exposure lock are
 * optional: a camera without them keeps the defaults.
 */
@Injected
interface CameraManagerInterface {
    fun setup(context: Context, scanView: CameraScanView, config: CameraManagerConfig, cameraCallback: CameraCallbackInterface)

    fun startPreview()

    /** Stops the frames; with pause, until startPreview. */
    fun stopPreview(pause: Boolean)

    fun captureImage()

    fun destroy()

    /** Sets the camera up again, as after the screen turned. */
    fun reinitCamera() {}

    fun setFlash(turnFlashOn: Boolean) {}

    fun isFlashOn(): Boolean = false

    fun isFlashSupported(): Boolean = false

    fun requestFocus(x: Int, y: Int) {}

    fun changeCamera() {}

    fun setCameraFacing(facing: IxrerexCameraFacing) {}

    fun isFrontFacing(): Boolean = false

    /** Notes on the image which lens took it and how the screen stood. */
    fun fillImageData(imageData: ImageData) {}

    fun setExposureAndWhiteBalanceLock(lock: Boolean) {}

    fun isExposureAndWhiteBalanceLocked(): Boolean = false

    fun isExposureAndWhiteBalanceLockSupported(): Boolean = false

    val hasMultipleCameras: Boolean
        get() = false

    val isPausePreview: Boolean
    val hasHighResolutionSupport: Boolean
    /** True while the lens focuses: frames are then not used. */
    val focusing: Boolean
    /** The analysis resolution as delivered. */
    val previewSize: Size
    val cameraSettings: CameraSettings
    /** What every frame of the preview shares: orientation, format, ... */
    val frameMetadata: Frame.Metadata

    companion object {
        val UHD_CAMERA_RESOLUTION = Size(3840, 2160)
        val FHD_CAMERA_RESOLUTION = Size(1920, 1080)
    }
}
