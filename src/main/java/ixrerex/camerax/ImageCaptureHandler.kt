package ixrerex.camerax

import android.graphics.ImageFormat
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.ixrerex.camerax.CameraXManager
import com.ixrerex.camerax.utils.getSinglePlaneByteArray
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log

/**
 * Wait for an image capture event to retrieve the frame.
 *
 * Just before onCaptureSuccess is called, the camera device should have taken a picture with the
 * currently set camera settings (ISO, exposure time and f-stop). Therefore it's safe to calculate
 * the frame metadata using the most recently retrieved camera settings.
 */
class ImageCaptureHandler(val manager: CameraXManager) :
    ImageCapture.OnImageCapturedCallback() {
    /**
     * Any failure while building the frame is reported as a null frame, so the callback always
     * hears back.
     */
    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        try {
            // Camera settings are taken from the analysis callback, so they reflect its most
            // recent completed capture.
            val size = Size(imageProxy.width, imageProxy.height)
            val iso = synchronized(manager.imageAnalysisCaptureCallback) { manager.imageAnalysisCaptureCallback.iso }
            val shutterSpeed = manager.imageAnalysisCaptureCallback.exposureTime
            val aperture = manager.imageAnalysisCaptureCallback.aperture
            val rotation = imageProxy.imageInfo.rotationDegrees
            val orientation = manager.frameMetadata.orientation
            val portrait = manager.frameMetadata.isPortrait
            val timestamp = System.currentTimeMillis()

            // Format is fixed to JPEG because the capture delivers one encoded plane.
            val metadata = Frame.Metadata(
                size = size,
                rotation = rotation,
                iso = iso,
                shutterSpeed = shutterSpeed,
                aperture = aperture,
                orientation = orientation,
                isPortrait = portrait,
                imageFormat = ImageFormat.JPEG,
                timestamp = timestamp
            )

            manager.cameraCallback?.get()?.onCaptureFrame(Frame(imageProxy.getSinglePlaneByteArray(), metadata))
        } catch (e: Exception) {
            Log.printStackTrace(e)
            // A null frame signals capture failure to the listener.
            manager.cameraCallback?.get()?.onCaptureFrame(null)
        }
        // Runs after both success and caught failure, so the proxy is always released.
        imageProxy.close()
    }

    /**
     * Capture errors also yield a null frame, matching the exception path.
     */
    override fun onError(exception: ImageCaptureException) {
        Log.printStackTrace(exception)
        manager.cameraCallback?.get()?.onCaptureFrame(null)
    }


}
