/*
 * Pairs a drawable with a flag for whether it is visible.
 */
package app.drawable

import android.graphics.drawable.Drawable

data class DrawableState(
    val drawable: Drawable,
    val visible: Boolean
)
