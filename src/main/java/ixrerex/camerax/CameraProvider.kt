package ixrerex.camerax

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import androidx.annotation.OptIn
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.camera2.interop.ExperimentalCamera2Interop
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner

/**
 * The cameras of the device through CameraX, once [initialize] has reported a provider: which
 * lenses exist, the use cases the scan needs, and binding them to a lifecycle.
 */
interface CameraProvider {
    val cameraProvider: ProcessCameraProvider?

    fun initialize(context: Context, callback: (Boolean) -> Unit)

    /** Null when the provider cannot tell. */
    fun hasCamera(cameraSelector: CameraSelector): Boolean? = try {
        cameraProvider?.hasCamera(cameraSelector)
    } catch (e: Exception) {
        null
    }

    val availableCameraInfos: List<CameraInfo>?
        get() = cameraProvider?.availableCameraInfos

    fun isBound(useCase: UseCase): Boolean = cameraProvider?.isBound(useCase) == true

    /** The preview; its capture results go to captureCallback (ISO, exposure, aperture). */
    @OptIn(ExperimentalCamera2Interop::class)
    fun createPreview(resolutionSelector: ResolutionSelector, captureCallback: CameraCaptureSession.CaptureCallback): Preview =
        Preview.Builder().setResolutionSelector(resolutionSelector).also {
            Camera2Interop.Extender(it).setSessionCaptureCallback(captureCallback)
        }.build()

    /** Frames for analysis in the given ImageAnalysis output format, only the latest kept. */
    fun createImageAnalysis(resolutionSelector: ResolutionSelector, imageFormat: Int): ImageAnalysis =
        ImageAnalysis.Builder().setResolutionSelector(resolutionSelector).setOutputImageFormat(imageFormat)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()

    fun createImageCapture(resolutionSelector: ResolutionSelector, enableFlash: Boolean): ImageCapture =
        ImageCapture.Builder().setResolutionSelector(resolutionSelector)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(if (enableFlash) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF).build()

    /** The bound camera, or null without a provider. */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): TorchToggle? =
        cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector, *useCases.filterNotNull().toTypedArray())?.let(::TorchToggle)

    fun unbindAll() {
        cameraProvider?.unbindAll()
    }

    fun destroy() = unbindAll()
}
