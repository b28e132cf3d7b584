/*
 * Shows a still snapshot of the camera preview on top of it and passes tap positions to
 * tapListener. showSnapshot copies the PreviewView's current bitmap into the ImageView background
 * and makes it visible. scheduleHide removes the snapshot after 200 ms and recycles its bitmap.
 * Both views are held by weak references, so each operation quietly does nothing once its view has
 * been collected. A click reports the centre of the preview, and a touch-down reports the exact
 * touch point.
 */
package ixrerex.camerax

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.ixrerex.commons.camera.Size
import java.lang.ref.WeakReference

internal class PreviewSnapshotController : CameraUiInterface, View.OnClickListener,
    View.OnTouchListener {

    var previewView: WeakReference<PreviewView>? = null
    var imageView: WeakReference<ImageView>? = null
    var tapListener: ((Int, Int) -> Unit)? = null

    var snapshot: Bitmap? = null

    override fun showSnapshot() {
        // flush previous snapshot bitmap
        snapshot?.recycle()

        // PreviewView.bitmap can be null, for example before the preview is streaming, and
        // BitmapDrawable then gets a null bitmap.
        snapshot = previewView?.get()?.bitmap

        imageView?.get()?.apply {
            val res = context?.resources
            background = BitmapDrawable(res, snapshot)
            visibility = View.VISIBLE
            invalidate()
        }
    }

    private fun hideSnapshot() {
        imageView?.get()?.apply {
            visibility = View.GONE
            background = null
        }
        snapshot?.recycle()
        snapshot = null
    }

    override fun scheduleHide() {
        // The hide is posted to the ImageView's message queue, so it runs on the UI thread;
        // without an ImageView, nothing is scheduled.
        imageView?.get()?.apply {
            // hide the snapshot after a short delay
            postDelayed(
                {
                    hideSnapshot()
                },
                200
            )
        }
    }

    override fun onClick(v: View) {
        // For example, a 1080×1920 preview reports a tap at (540, 960); with no preview, the tap
        // is reported at (0, 0).
        val size = previewView?.get()?.run {
            Size(width, height)
        } ?: Size(0, 0)
        tapListener?.invoke(size.width / 2, size.height / 2)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()

        if (event.action == MotionEvent.ACTION_DOWN) {
            tapListener?.invoke(x, y)
        }
        // Returning false leaves the event unconsumed, so other handling of it still runs.
        return false
    }
}
