/*
 * Switches the torch and the auto-exposure and auto-white-balance locks of a CameraX Camera.
 * enableTorch sends an asynchronous torch request. When that request finishes, the given executor
 * stores the camera's reported torch state in torchOn. The lock methods go through Camera2
 * interop: support comes from camera characteristics, and state and changes come from the capture
 * request options.
 */
package ixrerex.camerax

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Camera
import androidx.camera.core.TorchState
import com.google.common.util.concurrent.ListenableFuture
import com.ixrerex.commons.log.Log
import java.util.concurrent.Executor

class TorchController(val camera: Camera?) : AeAwbLockController {
    /**
     * Last torch state read back after a request, or false when there is no flash; it stays stale
     * until the request's future completes.
     */
    var torchOn = false
    fun enableTorch(enable: Boolean, executor: Executor) {
        // Unlike the lock methods, enableTorch requires a non-null camera.
        val cameraInfo = camera!!.cameraInfo
        // No flash unit, or no camera info, means no torch: torchOn is cleared and no request is
        // sent.
        if (cameraInfo?.hasFlashUnit() != true) {
            torchOn = false
            return
        }
        val future = camera.cameraControl?.enableTorch(enable)
        // The listener runs on executor once the request completes, successfully or not.
        future?.addListener({ updateTorchState(future, this) }, executor)
    }

    companion object {
        // Waits for the torch request to finish, then reads back the actual torch state.
        private fun updateTorchState(
            future: ListenableFuture<Void>?, torchController: TorchController
        ) {
            try {
                // The listener only fires after completion, so this returns at once or throws the
                // request's failure.
                future?.get()
            } catch (e: Exception) {
                // A failed request is only logged; the state read below still reflects the camera.
                Log.d("DefaultCameraX", e)
            }
            // Reads the real state rather than trusting enable, so a rejected request leaves
            // torchOn matching the camera; a null state counts as off.
            torchController.torchOn =
                torchController.camera?.cameraInfo?.torchState?.value == TorchState.ON
        }
    }

    override fun isAeAwbLockSupported(): Boolean {
        return try {
            val cameraCharacteristics = this.camera?.cameraInfo?.let { Camera2CameraInfo.from(it) }
            // Both the AE and AWB lock-available keys must be true; a missing key counts as false.
            cameraCharacteristics != null && (cameraCharacteristics.getCameraCharacteristic(
                CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE
            ) ?: false) && (cameraCharacteristics.getCameraCharacteristic(
                CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE
            ) ?: false)
        } catch (e: Exception) {
            // Any interop failure is treated as unsupported.
            false
        }
    }

    override fun isAeAwbLocked(): Boolean {
        return try {
            val camera2CameraControl = this.camera?.cameraControl?.let { Camera2CameraControl.from(it) }
            val currentOptions = camera2CameraControl?.captureRequestOptions
            // Locked only when the current options set both AE and AWB lock to true; unset options
            // count as unlocked.
            currentOptions != null && (currentOptions.getCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK)
                ?: false) && (currentOptions.getCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK) ?: false)
        } catch (e: Exception) {
            false
        }
    }

    override fun setAeAwbLock(locked: Boolean) {
        val camera2CameraControl = this.camera?.cameraControl?.let { Camera2CameraControl.from(it) }
        // Sets both locks to the same value, replacing options previously set through
        // Camera2CameraControl; does nothing when the camera is null.
        camera2CameraControl?.setCaptureRequestOptions(
            CaptureRequestOptions.Builder().setCaptureRequestOption(CaptureRequest.CONTROL_AE_LOCK, locked)
                .setCaptureRequestOption(CaptureRequest.CONTROL_AWB_LOCK, locked).build()
        )
    }
}
