/*
 * Provides extension helpers for showing and hiding views, setting text size from a dimension
 * resource, and reading colors, drawables and float values from resources through ContextCompat or
 * TypedValue.
 */
package app.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun View.setVisible(visible: Boolean) {
    // A hidden view uses GONE, so it also gives up its space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() = setVisible(true)

fun View.hide() = setVisible(false)

fun TextView.setTextSizeRes(@DimenRes id: Int) {
    // getDimension already returns pixels, so the size is set in PX units to avoid scaling it a
    // second time.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(id))
}

fun Context.getColor(id: Int) = ContextCompat.getColor(this, id)

fun Context.getDrawable(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(this, id)

fun Context.getFraction(id: Int): Float {
    val ret = TypedValue()
    // Passing true resolves references to their final value before the type is checked.
    resources.getValue(id, ret, true)
    return if (ret.type == TypedValue.TYPE_FLOAT) {
        ret.float
    } else {
        // Only TYPE_FLOAT passes, and any other resolved type throws with the id and type shown in
        // hex.
        throw Resources.NotFoundException(
            "Resource ID #0x" + Integer.toHexString(id) + " type #0x" + Integer.toHexString(
                ret.type
            ) + " is not valid"
        )
    }
}
