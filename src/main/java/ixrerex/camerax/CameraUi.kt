/*
 * init removes any earlier views, then lays a full-size PreviewView and a hidden ImageView over
 * the scan view and gives both, held weakly, to the PreviewSnapshotController. That controller
 * also takes the preview's touches and clicks, keeps the tap listener, and supplies the rest of
 * CameraUiInterface by delegation. destroy takes both views out of their parents, drops every
 * reference, and recycles and clears the held snapshot.
 */
package ixrerex.camerax

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.view.PreviewView
import com.ixrerex.core.views.CameraScanView
import java.lang.ref.WeakReference

/** Puts the preview and its snapshot into the scan view; a tap on the preview asks for focus there. */
internal class CameraUi(private val snapshots: PreviewSnapshotController = PreviewSnapshotController()) :
    CameraUiInterface by snapshots {

    @SuppressLint("ClickableViewAccessibility")
    override fun init(context: Context, scanView: CameraScanView, tapListener: (Int, Int) -> Unit) {
        // Clearing first keeps a repeated init from leaving a second pair of views in the scan
        // view.
        destroy()
        val preview = PreviewView(context).apply {
            scaleType = PreviewView.ScaleType.FILL_CENTER
            setOnTouchListener(snapshots)
            setOnClickListener(snapshots)
        }
        val snapshot = ImageView(context).apply { visibility = View.GONE }
        // Index 0 puts the preview under the snapshot at index 1, so the snapshot covers it when
        // shown.
        scanView.addView(preview, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        scanView.addView(snapshot, 1, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        snapshots.previewView = WeakReference(preview)
        snapshots.imageView = WeakReference(snapshot)
        snapshots.tapListener = tapListener
    }

    override fun getPreview(): PreviewView? = snapshots.previewView?.get()

    override fun destroy() {
        listOf(snapshots.previewView?.get(), snapshots.imageView?.get()).forEach { view ->
            (view?.parent as? ViewGroup)?.removeView(view)
        }
        snapshots.previewView = null
        snapshots.imageView = null
        snapshots.tapListener = null
        snapshots.snapshot?.recycle()
        snapshots.snapshot = null
    }
}
