package com.ixrerex.commons.camera

import android.content.Context
import com.ixrerex.core.Injected

/** The camera under the scan screen. */
@Injected
interface CameraManagerInterface {
    fun setup(context: Context, cameraCallback: CameraCallbackInterface)

    fun startPreview()

    fun captureImage()

    fun destroy()

    /** Sets the camera up again, as after the screen turned. */
    fun reinitCamera() {}

    val hasMultipleCameras: Boolean
        get() = false
}
