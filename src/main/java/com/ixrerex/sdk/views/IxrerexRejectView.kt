/*
 * An image view for a rejected capture that adjusts its bounds to keep the image's aspect ratio.
 */
package com.ixrerex.sdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** Shows a capture the backend rejected. */
class IxrerexRejectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        adjustViewBounds = true
    }
}
