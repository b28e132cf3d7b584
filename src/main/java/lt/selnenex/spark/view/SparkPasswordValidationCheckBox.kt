/*
 * Shows one password rule as a row with its title text and a check or cross icon. setRule must
 * come before setErrors, because _rule is lateinit and reading it earlier throws.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.binding2.IconTextRowBinding2
import lt.selnenex.spark.R
import lt.selnenex.spark.utils.PasswordValidationRule

class SparkPasswordValidationCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: IconTextRowBinding2
    private lateinit var _rule: PasswordValidationRule

    init {
        inflate(context, R.layout.viewgroup_icon_text_row, this)
        binding = IconTextRowBinding2.bind(this)

        this.gravity = Gravity.CENTER_VERTICAL
        this.orientation = LinearLayout.HORIZONTAL
    }

    fun setErrors(errors: List<PasswordValidationRule>) {
        // Uses the rule's equality: a cross when the rule is in the error list, a green check
        // otherwise, so an empty list gives a check.
        if (errors.contains(_rule)) binding.icon.setImageResource(R.drawable.ic_cross)
        else binding.icon.setImageResource(R.drawable.ic_check_green)
    }

    fun setRule(rule: PasswordValidationRule) {
        this._rule = rule
        binding.text.setText(rule.titleRes)
    }
}
