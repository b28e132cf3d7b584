/*
 * Turns each analysis frame into an NV21 Frame for the preview callback. analyze builds metadata
 * from deepCopy of the manager's frameMetadata. It fills in the latest ISO, exposure time and
 * aperture from imageAnalysisCaptureCallback, then the image's size, rotation, wall-clock time and
 * flash state. It then hands the bytes on and closes the image.
 */
package ixrerex.camerax

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.ixrerex.camerax.CameraXManager
import com.ixrerex.camerax.utils.getNv21Bytes
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import java.lang.ref.WeakReference

/**
 * Whenever provided, the analyze method will be called on each camera frame.
 */
class FrameAnalyzer(val manager: CameraXManager, cameraCallback: CameraCallbackInterface) :
    ImageAnalysis.Analyzer {

    /**
     * Held weakly so this analyzer does not keep the receiver alive; once it is collected, frames
     * are dropped but still closed.
     */
    private val cameraCallback = WeakReference(cameraCallback)

    override fun analyze(imageProxy: ImageProxy) {
        val metadata = manager.frameMetadata.deepCopy()
        // Only the ISO read holds the callback's monitor; exposure time and aperture are read
        // separately after it.
        val iso = synchronized(manager.imageAnalysisCaptureCallback) { manager.imageAnalysisCaptureCallback.iso }
        metadata.iso = iso
        metadata.shutterSpeed = manager.imageAnalysisCaptureCallback.exposureTime
        metadata.aperture = manager.imageAnalysisCaptureCallback.aperture
        metadata.size.width = imageProxy.width
        metadata.size.height = imageProxy.height
        metadata.rotation = imageProxy.imageInfo.rotationDegrees
        metadata.timestamp = System.currentTimeMillis()
        metadata.isFlashOn = manager.isFlashOn()
        // Timing starts after the metadata is filled, so the logged duration covers only
        // getNv21Bytes.
        val flatTime = System.currentTimeMillis()
        val nv21 = imageProxy.getNv21Bytes()

        Log.v(TAG, "Flattening YUV bytes took ${System.currentTimeMillis() - flatTime} ms")

        // Skipped if the callback has been collected.
        cameraCallback.get()?.onPreviewFrame(Frame(nv21, metadata))

        // Releasing the proxy lets ImageAnalysis deliver later frames, and it happens even when no
        // callback received this one.
        imageProxy.close()
    }

    companion object {
        /**
         * Log lines are tagged with CameraXManager's simple name.
         */
        private val TAG = CameraXManager::class.java.simpleName
    }
}
