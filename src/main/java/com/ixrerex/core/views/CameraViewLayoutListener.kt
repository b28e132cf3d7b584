/*
 * Watches global layout of a camera view and remembers its last width, height and display
 * rotation. When both dimensions change it requests a new layout; otherwise a rotation change
 * reinitializes the camera. detach unregisters the listener and clears both references.
 */
package com.ixrerex.core.views

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.ixrerex.commons.camera.CameraManagerInterface

/**
 * ViewTreeObserver.OnGlobalLayoutListener used for camera view to adapt to rotation change
 */
internal class CameraViewLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    var view: View? = null
    var cameraManager: CameraManagerInterface? = null
    var lastWidth = 0
    var lastHeight = 0
    var lastRotation = 0

    fun detach() {
        val observer = view?.viewTreeObserver
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(this)
        }
        view = null
        cameraManager = null
    }

    override fun onGlobalLayout() {
        // After detach the view is null, so later layout passes do nothing.
        val layoutView = view ?: return
        var rotation = 0

        // Rotation stays 0 if the window manager lookup fails.
        try {
            val windowManager = layoutView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            rotation = windowManager.defaultDisplay.rotation
        } catch (ignored: Exception) {}

        // Both dimensions must differ: 1080x1920 becoming 1920x1080 requests layout, while a
        // change in only one falls through to the rotation check.
        if (layoutView.height != lastHeight && layoutView.width != lastWidth) {
            layoutView.requestLayout()
        } else if (rotation != lastRotation) {
            // reinit camera if rotation was changed
            cameraManager?.reinitCamera()
        }

        // Saved in every branch, so the next pass compares against this one.
        lastWidth = layoutView.width
        lastHeight = layoutView.height
        lastRotation = rotation
    }
}
