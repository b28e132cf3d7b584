/*
 * Sets the close icon as the TextView's right compound drawable when visible, otherwise passes 0.
 */
package widget

import android.widget.TextView
import lt.selnenex.spark.R
import app.util.setCompoundDrawables

internal fun setEndDrawable(view: TextView, visible: Boolean) =
    if (visible) view.setCompoundDrawables(
        right = R.drawable.ic_close_24dp,
    ) else view.setCompoundDrawables(
        right = 0,
    )
