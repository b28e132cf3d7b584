/*
 * A phone input made of a code label, a number edit text and a shared caption label. The code and
 * the number each keep their own validity flag. Each setter colours its own field and then sets
 * the caption from both flags, so the caption shows the label colour only while both are valid.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.binding2.CounterInputBinding
import kotlin.random.Random
import lt.selnenex.spark.R
import util.getDefaultTextColor
import util.getErrorTextColor
import util.getLabelTextColor

class SparkPhoneNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: CounterInputBinding
    private var phoneNumberValid: Boolean
    private var phoneCodeValid: Boolean
    var disabled = false


    init {

        inflate(context, R.layout.viewgroup_counter_input, this)
        binding = CounterInputBinding.bind(this)

        val styledAttributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SparkEditText, 0, 0
        )

        try {
            val isRequired = styledAttributes.getBoolean(R.styleable.SparkEditText_isRequired, false)

            // Random(1) is seeded with a constant, so the id is the root id plus the same offset,
            // between 0 and 999, on every inflation.
            binding.editText.id = binding.root.id + Random(1).nextInt(1000)
            // The required marker is shown only when isRequired is set in XML; it defaults to
            // false.
            binding.firstLabel.visibility = if (isRequired) View.VISIBLE else View.GONE
        } finally {
            styledAttributes.recycle()
        }

        // Both flags start valid, so the first call to either setter with true gives the caption
        // its label colour.
        phoneNumberValid = true
        phoneCodeValid = true
    }

    var phoneCode: String
        get() = binding.thirdLabel.text.toString()
        set(value) {
            binding.thirdLabel.text = value
        }

    var phoneNumber: String
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
        }

    /**
     * secondLabel is shared with setPhoneNumberValid, so it keeps the error colour while either
     * field is invalid.
     */
    fun setPhoneCodeValid(value: Boolean) {
        phoneCodeValid = value
        if (value) {
            binding.thirdLabel.setTextColor(context.getDefaultTextColor())
            binding.secondLabel.setTextColor(if (phoneNumberValid) context.getLabelTextColor() else context.getErrorTextColor())
        } else {
            binding.thirdLabel.setTextColor(context.getErrorTextColor())
            binding.secondLabel.setTextColor(context.getErrorTextColor())
        }
    }

    /**
     * Marking the number valid resets secondLabel only if the code is valid too.
     */
    fun setPhoneNumberValid(value: Boolean) {
        phoneNumberValid = value
        if (value) {
            binding.editText.setTextColor(context.getDefaultTextColor())
            binding.secondLabel.setTextColor(if (phoneCodeValid) context.getLabelTextColor() else context.getErrorTextColor())
        } else {
            binding.editText.setTextColor(context.getErrorTextColor())
            binding.secondLabel.setTextColor(context.getErrorTextColor())
        }
    }
}
