/*
 * A spinner-like row with a title, a value label that shows a hint while empty, an arrow icon and
 * a required marker, all read from SparkSpinner XML attributes. menuVisible turns the arrow to
 * show the open state. disable and enable switch the value label's focusability and colour, and
 * set the flag that setOnClickAction checks.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.binding2.IconWithThreeLabelsBinding
import lt.selnenex.spark.R
import app.util.dpToPx
import util.getDefaultTextColor
import util.getDisabledTextColor

class SparkSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: IconWithThreeLabelsBinding
    var disabled = false

    init {
        inflate(context, R.layout.viewgroup_icon_with_three_labels, this)
        binding = IconWithThreeLabelsBinding.bind(this)
        // Sets a minimum height of 56dp.
        minimumHeight = dpToPx(56).toInt()
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL

        val ta: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SparkSpinner, 0, 0
        )

        try {
            val title = ta.getText(R.styleable.SparkSpinner_spinnerTitle)
            val hintText = ta.getText(R.styleable.SparkSpinner_spinnerHint)
            val isRequired = ta.getBoolean(R.styleable.SparkSpinner_spinnerRequired, false)

            // The required marker stays hidden unless spinnerRequired is true in XML.
            binding.firstLabel.visibility = if (isRequired) VISIBLE else GONE
            binding.thirdLabel.text = title
            binding.secondLabel.hint = hintText
        } finally {
            ta.recycle()
        }
    }

    var text: String
        get() = binding.secondLabel.text.toString()
        set(text) {
            binding.secondLabel.text = text
        }

    var menuVisible = false
        set(visible) {
            field = visible
            // Turns the arrow to 180 degrees when open and back to 0 when closed. The animation
            // starts from the current angle, so a quick toggle reverses it partway through.
            val to = if (menuVisible) 180f else 0f
            binding.iconImage.animate().rotation(to).start()
        }

    fun disable() {
        binding.secondLabel.also { secondLabel ->
            secondLabel.isFocusable = false
            secondLabel.isFocusableInTouchMode = false
            secondLabel.setTextColor(context.getDisabledTextColor())
        }
        disabled = true
    }

    fun enable() {
        binding.secondLabel.also { secondLabel ->
            secondLabel.isFocusable = true
            secondLabel.isFocusableInTouchMode = true
            secondLabel.setTextColor(context.getDefaultTextColor())
        }
        disabled = false
    }

    /**
     * Takes a string resource id, while the text property takes a String.
     */
    fun setText(text: Int) {
        binding.secondLabel.setText(text)
    }

    fun setOnClickAction(action: () -> Unit) {
        setOnClickListener {
            // disabled is read on each click, so a later enable or disable takes effect without a
            // new listener. Calling this again replaces the earlier action.
            if (!disabled)
                action()
        }
    }
}
