/*
 * Bundles the camera, preview size and frame size into one reporter value, without choosing or
 * checking any size.
 */
package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.cameray.CameraController

internal class PreviewSizeSelector {

    suspend fun selectPreviewSize(
        camera: CameraController?,
        previewSize: Size?,
        frameSize: Size?
    ) = DebugReporter.PreviewSizes(camera, previewSize, frameSize)

}
