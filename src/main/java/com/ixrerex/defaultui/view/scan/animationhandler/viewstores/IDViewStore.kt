package com.ixrerex.defaultui.view.scan.animationhandler.viewstores

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * The views of the ID scan screen: the shared ones, the card that shows which side to scan, and
 * the outline laid over the card while it is tilted.
 */
open class IDViewStore : ViewStore() {
    var cardAnimationView: AppCompatImageView? = null
    var cardOutlineOverlay: View? = null
}
