/*
 * Builds a text field on a RelativeLayout, reading the same attribute set as the bordered variant
 * but offering two labels and an icon instead of the frame and image options. Init reads the
 * attributes, configures the inner input, recycles the typed array in finally, and then always
 * sets a tap anywhere on the layout to focus the input and show the keyboard. Vertical gravity
 * follows the single-line flag. There is disable() but no counterpart in this class that restores
 * focus and the tap handler.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.binding2.InputFieldBinding
import util.dpToPx
import util.focusAndShowKeyboard
import util.getDisabledTextColor
import util.getErrorColor
import util.getPrimaryTextColor
import util.getSecondaryTextColor
import kotlin.random.Random
import lt.selnenex.spark.R
import app.di.StyleableResources

class SparkEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init right after inflation and read by every member afterwards.
     */
    private lateinit var binding: InputFieldBinding
    /**
     * Backing value for isError; only the isError setter changes it.
     */
    private var error: Boolean = false

    /**
     * Set to true by disable(); nothing in this class reads it.
     */
    var disabled: Boolean = false

    init {
        View.inflate(context, R.layout.input_field, this)
        binding = InputFieldBinding.bind(this)

        context.theme.obtainStyledAttributes(attrs, StyleableResources.SparkEditText, 0, 0).apply {
            try {
                val isSingleLine = getBoolean(R.styleable.SparkEditText_isTextSingleline, true)
                val errorText = getText(R.styleable.SparkEditText_errorText)
                val hintText = getText(R.styleable.SparkEditText_hintText)
                // -1 when absent; only positive values add a length filter.
                val maxLength = getInt(R.styleable.SparkEditText_maxLength, -1)
                val allowedCharactersStr = getText(R.styleable.SparkEditText_allowedCharacters)
                // 0 means absent and keeps the layout's input type.
                val inputTypeInt = getInt(R.styleable.SparkEditText_inputType, 0)
                val isRequired = getBoolean(R.styleable.SparkEditText_isRequired, false)
                val isToggleable = getBoolean(R.styleable.SparkEditText_isToggleable, false)

                // Derives the input's id from the root's id, or generates one when the root has none
                binding.editText.id = if (binding.root.id != View.NO_ID) binding.root.id + Random(1).nextInt(1000) else View.generateViewId()
                // firstLabel marks required fields; secondLabel carries the error text.
                binding.firstLabel.isVisible = isRequired
                binding.secondLabel.text = errorText
                binding.editText.hint = hintText
                binding.editText.isSingleLine = isSingleLine
                // Single-line fields are centered vertically; multi-line ones grow from the top.
                gravity = if (isSingleLine) Gravity.CENTER_VERTICAL else Gravity.TOP
                binding.iconImage.isVisible = isToggleable
                if (inputTypeInt != 0) {
                    binding.editText.inputType = inputTypeInt
                    // Example: textPassword 0x81 masked by 0xff0 gives 0x80 and is masked;
                    // textWebPassword gives 0xe0 and also matches, while numberPassword gives 0x10
                    // and is not.
                    if ((inputTypeInt and InputType.TYPE_MASK_VARIATION).let { it == InputType.TYPE_TEXT_VARIATION_PASSWORD || it == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD }) {
                        // Leaves room for the visibility toggle
                        binding.editText.updatePadding(right = 40.dpToPx().toInt())
                        binding.editText.transformationMethod = PasswordTransformationMethod.getInstance()
                        // The seven-character hint goes through the mask, so the empty field shows
                        // placeholder dots.
                        binding.editText.hint = PasswordTransformationMethod.getInstance().getTransformation("0000000", binding.editText)
                    }
                }
                allowedCharactersStr?.let {
                    binding.editText.keyListener = DigitsKeyListener.getInstance(it.toString())
                }
                // Replaces any filters from the layout; a later setFilters call in turn drops this
                // limit.
                if (maxLength > 0) setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
                // The icon's visibility and its click handler both depend on isToggleable, so a
                // hidden icon never toggles.
                if (isToggleable) binding.iconImage.setOnClickListener { togglePasswordVisibility(binding) }
            } finally {
                recycle()
            }
        }
        // Set after the attributes are applied, so a tap focuses the input in every configuration
        // until disable() clears it.
        setOnClickListener { binding.editText.focusAndShowKeyboard() }
    }

    /**
     * Removes focusability and the tap handler and grays the text; the content is kept.
     */
    fun disable() {
        binding.editText.run {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        setOnClickListener(null)
        binding.editText.setTextColor(context.getDisabledTextColor())
        disabled = true
    }

    /**
     * Each call adds another watcher; earlier receivers keep firing.
     */
    fun setOnTextChangedListener(receiver: (text: String) -> Unit) {
        binding.editText.addTextChangedListener(
            EditTextChangeWatcher(receiver)
        )
    }

    val editable: Editable
        get() = binding.editText.text

    /**
     * Only colors change; an error turns both the input and the second label to the error color.
     * Either branch overwrites the color set by disable().
     */
    var isError: Boolean
        get() = error
        set(value) {
            error = value
            if (value) {
                binding.editText.setTextColor(context.getErrorColor())
                binding.secondLabel.setTextColor(context.getErrorColor())
            } else {
                binding.editText.setTextColor(context.getPrimaryTextColor())
                binding.secondLabel.setTextColor(context.getSecondaryTextColor())
            }
        }

    var text: String
        get() = binding.editText.text.toString()
        set(value) = binding.editText.run {
            // Setting text notifies the registered watchers, so receivers see programmatic changes
            // too.
            setText(value)
            // Moves the cursor to the end, e.g. to 5 for "hello".
            setSelection(length())
        }

    /**
     * Unlike the text property, this leaves the cursor where setText places it.
     */
    fun setText(resId: Int) {
        binding.editText.setText(resId)
    }

    fun setFilters(filters: Array<InputFilter>) {
        binding.editText.filters = filters
    }

    /**
     * Forwards the full current text on each change; the before and after callbacks do nothing.
     */
    class EditTextChangeWatcher(private val receiver: (text: String) -> Unit) : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            receiver(text.toString())
        }
    }

    /**
     * Only a PasswordTransformationMethod counts as masked; null or any other method counts as
     * visible.
     */
    private fun isPasswordHidden() = binding.editText.transformationMethod is PasswordTransformationMethod

    private fun togglePasswordVisibility(
        inputFieldBinding: InputFieldBinding
    ) = with(inputFieldBinding) {
        // Saved before the swap and set again afterwards so the cursor stays in place after
        // masking changes.
        val cursorPosition = editText.selectionEnd
        if (isPasswordHidden()) {
            editText.transformationMethod = null
            iconImage.setImageResource(R.drawable.ic_visibility)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            iconImage.setImageResource(R.drawable.ic_visibility_off)
        }
        editText.setSelection(cursorPosition)
    }

}
