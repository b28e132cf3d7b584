/*
 * Passes torch and auto-exposure/white-balance lock calls to a TorchController built from the
 * possibly null camera, and reads the camera state and sensor rotation from that camera's
 * CameraInfo.
 */
package ixrerex.camerax

import androidx.camera.core.Camera
import java.util.concurrent.Executor

/** A bound CameraX camera with its torch and its exposure and white-balance lock. */
class TorchToggle(val controller: Camera?) {
    private val torchController = TorchController(controller)

    fun toggleFlash(on: Boolean, executor: Executor) = torchController.enableTorch(on, executor)

    val isTorchEnabled: Boolean
        get() = torchController.torchOn

    var isExposureAndWhiteBalanceLocked: Boolean
        get() = torchController.isAeAwbLocked()
        set(value) = torchController.setAeAwbLock(value)

    val isExposureAndWhiteBalanceLockSupported: Boolean
        get() = torchController.isAeAwbLockSupported()

    val stateLiveData
        get() = controller?.cameraInfo?.cameraState

    /**
     * Without a camera this reads 0 degrees.
     */
    val sensorRotationDegrees: Int
        get() = controller?.cameraInfo?.sensorRotationDegrees ?: 0
}
