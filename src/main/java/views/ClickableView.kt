package views

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

/** Gives the view the theme's touch feedback (selectableItemBackground) as its foreground. */
fun View.makeClickable() {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
    foreground = ContextCompat.getDrawable(context, value.resourceId)
}
