/*
 * Extension helpers for an ImageView holding the liveness overlay layer list: they find layers by
 * id, reload the list, and tint or reset layers; the three percentage constants are shared values
 * ordered far < initial < near.
 */
package com.ixrerex.core.overlay

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import com.ixrerex.core.R

const val OVERLAY_PERCENTAGE_FAR = 0.625f
const val OVERLAY_PERCENTAGE_INITIAL = 0.7125f
const val OVERLAY_PERCENTAGE_NEAR = 0.8f

/**
 * Null when the view's drawable is not a LayerDrawable or has no layer with that id.
 */
private fun ImageView.layerDrawable(layerId: Int): Drawable? =
    (drawable as? LayerDrawable)?.findDrawableByLayerId(layerId)

// Reloads the overlay layer list and tints its outer layer
private fun ImageView.reset(color: Int) {
    requestLayout()
    setImageBitmap(null)
    setImageResource(R.drawable.ixrerex_liveness_overlay_layer_list)
    drawable.invalidateSelf()
    layerDrawable(R.id.liveness_overlay_outer)?.setColor(color)
}

private fun ImageView.resetAnyLayerDrawableAnimation(layerId: Int, color: Int) {
    animatedDrawable(layerId)?.let {
        it.reset()
        it.setColor(color)
    }
}

fun ImageView.animatedDrawable(layerId: Int): AnimatedVectorDrawable? = (drawable as? LayerDrawable)
    ?.findDrawableByLayerId(layerId) as? AnimatedVectorDrawable

fun Drawable.setColor(color: Int) {
    // SRC_IN keeps each pixel's alpha and replaces its color, so the shape stays but takes the
    // tint.
    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
