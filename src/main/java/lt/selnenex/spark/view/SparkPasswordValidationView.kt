/*
 * Holds a vertical list of password rule rows. setup rebuilds one SparkPasswordValidationCheckBox
 * per rule, and setErrors passes the current error list on to every such row.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import lt.selnenex.spark.utils.PasswordValidationRule
import app.util.dpToPx

class SparkPasswordValidationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        this.orientation = VERTICAL
        // Sets 15dp padding on both sides and leaves the top and bottom padding as they were.
        val padding = dpToPx(15).toInt()
        this.setPadding(padding, this.paddingTop, padding, this.paddingBottom)
    }

    fun setErrors(errors: List<PasswordValidationRule>) {
        for (i in 0 until this.childCount) {
            val child = this.getChildAt(i)
            // Children that are not rule rows are skipped.
            if (child is SparkPasswordValidationCheckBox) child.setErrors(errors)
        }
    }

    /**
     * True once setup has been called with a non-empty list.
     */
    val hasChildViews: Boolean
        get() = this.childCount > 0

    fun setup(supportedRules: List<PasswordValidationRule>) {
        // Clearing the old rows first means a repeated setup replaces them instead of adding
        // duplicates.
        this.removeAllViews()

        supportedRules.forEach {
            val checkbox = SparkPasswordValidationCheckBox(context)
            // Sets 10dp of top padding on each row to space them apart.
            val padding = dpToPx(10).toInt()
            checkbox.setPadding(checkbox.paddingLeft, padding, checkbox.paddingRight, checkbox.paddingBottom)
            checkbox.setRule(it)
            this.addView(checkbox)
        }
    }
}
