package ixrerex.camerax

import android.content.Context
import androidx.camera.view.PreviewView
import com.ixrerex.core.views.CameraScanView

/**
 * The camera's views in the scan view: the preview, and a still of it shown while the camera
 * switches.
 */
interface CameraUiInterface {
    fun init(context: Context, scanView: CameraScanView, tapListener: (Int, Int) -> Unit) {}

    fun getPreview(): PreviewView? = null

    fun showSnapshot()

    fun scheduleHide()

    /** The camera is about to change: keep its last picture on screen. */
    fun reset() = showSnapshot()

    /** The camera is open again: let its picture through. */
    fun clear() = scheduleHide()

    fun destroy() {}
}
