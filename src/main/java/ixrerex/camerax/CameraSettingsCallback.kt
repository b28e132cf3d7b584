package ixrerex.camerax

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import com.ixrerex.commons.log.Log

/**
 * Wait for a camera settings event to get exposure time, aperture value and ISO from the camera device.
 */
class CameraSettingsCallback : CameraCaptureSession.CaptureCallback() {
    /**
     * The ISO currently used by the camera.
     */
    var iso = 0

    /**
     * The exposure time [nanoseconds] currently used by the camera.
     */
    @get:Synchronized
    var exposureTime: Long = 0

    /**
     * The f-stop currently used by the camera.
     */
    @get:Synchronized
    var aperture = 0f

    /**
     * Keeps the latest reported settings; a key missing from a result leaves the previous value in
     * place.
     */
    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        super.onCaptureCompleted(session, request, result)
        // Readers lock this callback (ISO directly, the others through their getters), so the
        // values are written under the same lock.
        synchronized(this) {
            result.get(CaptureResult.SENSOR_SENSITIVITY)?.let { iso = it }
            result.get(CaptureResult.SENSOR_EXPOSURE_TIME)?.let { exposureTime = it }
            result.get(CaptureResult.LENS_APERTURE)?.let { aperture = it }
        }
        // Aperture is stored but left out of this log line.
        Log.v(
            TAG, "Camera settings: ISO:$iso Shutter speed:$exposureTime"
        )
    }

    companion object {
        private const val TAG = "DataCaptureCallback"
    }
}
