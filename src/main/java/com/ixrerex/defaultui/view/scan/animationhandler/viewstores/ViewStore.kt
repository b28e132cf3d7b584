/*
 * Holds nullable, assignable references to the scan screen's shared controls and to animation-only
 * views, all null until assigned. enableButtons and enableExtraction act only on references that
 * are set and skip the rest silently.
 */
package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.content.Context
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixrerex.core.views.CameraScanView

open class ViewStore {

    // shared objects
    var context: Context? = null
    var scanView: CameraScanView? = null
    var progressChip: AppCompatTextView? = null
    var helpButton: AppCompatImageButton? = null
    var shutterButton: AppCompatImageButton? = null
    var cameraSwitchButton: AppCompatImageButton? = null

    // animation specific objects
    var animationScrim: AppCompatImageView? = null
    var animationIcon: AppCompatImageView? = null
    var rotatingAnimationGroup: Group? = null
    var plusIcon: AppCompatImageView? = null
    var processingIndicator: CircularProgressIndicator? = null
    var animatedDrawable: AnimatedVectorDrawableCompat? = null

    /**
     * A button turns on only when enable is true and its own condition holds: the camera switch
     * needs scanView reporting multiple cameras, the shutter needs isShutterEnabled(), so a null
     * scanView leaves both off.
     */
    fun enableButtons(enable: Boolean) {
        cameraSwitchButton?.let {
            it.isEnabled =
                enable && scanView?.hasMultipleCameras == true
        }
        shutterButton?.let {
            it.isEnabled =
                enable && scanView?.isShutterEnabled() == true
        }
        helpButton?.isEnabled = enable
    }

    /**
     * Does nothing when scanView is null.
     */
    fun enableExtraction(enable: Boolean) {
        scanView?.setExtraction(enable)
    }
}
