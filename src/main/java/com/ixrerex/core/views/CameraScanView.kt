package com.ixrerex.core.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings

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

    val hasMultipleCameras: Boolean
        get() = cameraManager?.hasMultipleCameras == true

    /** A still can be taken once a camera runs behind the view. */
    fun isShutterEnabled(): Boolean = cameraManager != null

    fun setExtraction(enable: Boolean) {
        isExtractionEnabled = enable
    }
}
