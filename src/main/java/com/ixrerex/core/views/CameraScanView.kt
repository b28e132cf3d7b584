package com.ixrerex.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.interfaces.CameraScanPartInterface

/**
 * The camera preview of a scan screen: holds the camera it shows, the camera's settings once the
 * preview runs, and whether frames go to extraction.
 */
open class CameraScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var cameraManager: CameraManagerInterface? = null
    var cameraSettings: CameraSettings? = null
    var isFallback = false

    /** False while an animation covers the preview: frames are then not extracted. */
    var isExtractionEnabled = true
        private set

    /** The part the camera feeds, once attached. */
    var scanPart: CameraScanPartInterface? = null
        private set

    /**
     * Feeds the scan part from this view's camera: the one set, else the SDK's, set up for this
     * view (again, as after a fallback).
     */
    fun attach(scanPart: CameraScanPartInterface) {
        this.scanPart = scanPart
        val camera = cameraManager ?: ServiceLocator.getServiceImplementation(CameraManagerInterface::class.java).also { cameraManager = it }
        camera.setup(context, this, CameraManagerConfig(DeviceRotationManager(context)), CameraScanCallback(this, scanPart))
    }

    /** Releases the camera. */
    fun detach() {
        cameraManager?.destroy()
        cameraManager = null
        scanPart = null
    }

    val hasMultipleCameras: Boolean
        get() = cameraManager?.hasMultipleCameras == true

    /** A still can be taken once a camera runs behind the view. */
    fun isShutterEnabled(): Boolean = cameraManager != null

    /** Notes how [imageData] was taken: which lens, and the screen's orientation. */
    fun fillImageData(imageData: ImageData) {
        imageData.cameraPosition = if (cameraSettings?.isFrontFacing == true) ImageData.CameraPosition.FRONT else ImageData.CameraPosition.BACK
        imageData.orientationMode = resources.configuration.orientation
    }

    fun setExtraction(enable: Boolean) {
        isExtractionEnabled = enable
    }
}
