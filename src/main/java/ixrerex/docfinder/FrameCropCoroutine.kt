/*
 * Converts a raw NV21 camera frame into a bitmap at the frame's metadata size, then crops it to
 * cropRect and rotates and scales it according to the frame metadata and camera settings.
 */
package ixrerex.docfinder

import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.utils.cropRotateScale
import com.ixrerex.commons.utils.nv21ToBitmap

internal class FrameCropCoroutine(
    private val frame: Frame,
    private val settings: CameraSettings,
    private val cropRect: Rect,
) {
    suspend operator fun invoke() =
        nv21ToBitmap(
            frame.byteArray,
            frame.metadata.size.width,
            frame.metadata.size.height
        ).cropRotateScale(frame.metadata, settings, cropRect, true)
}
