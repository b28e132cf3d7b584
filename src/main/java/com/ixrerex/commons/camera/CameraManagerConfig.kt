package com.ixrerex.commons.camera

import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.sdk.enums.IxrerexCameraFacing

/** How a scan screen wants its camera: lens, preview size, flash at start, and how the screen turns. */
data class CameraManagerConfig(
    val rotationManager: DeviceRotationManager? = null,
    val requestedSize: Size? = null,
    val requestedCameraFacing: IxrerexCameraFacing = IxrerexCameraFacing.BACK,
    val enableFlashOnStart: Boolean = false,
)
