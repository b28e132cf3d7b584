package r6

import android.util.TypedValue
import android.view.View

/** Theme lookups for the ID-check screens. */
object CameraTarget {
    /** The color the view's theme gives [attr]. */
    fun getThemeColor(view: View, attr: Int): Int {
        val value = TypedValue()
        view.context.theme.resolveAttribute(attr, value, true)
        return value.data
    }
}
