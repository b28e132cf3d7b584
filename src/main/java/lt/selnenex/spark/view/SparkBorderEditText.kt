/*
 * Builds a bordered text field by inflating a layout into a FrameLayout and configuring its inner
 * input from XML attributes during construction. The init block reads all attributes first, then
 * applies them to the bound views, and recycles the typed array in finally even if applying one
 * fails. After construction, callers use disable/enable, the isError and text properties, and
 * listener setters that pass focus and text changes on as plain values. The trailing icon switches
 * password masking by swapping the input's transformation method while keeping the cursor
 * position.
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
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.binding2.EditTextFrameBinding
import util.dpToPx
import util.focusAndShowKeyboard
import util.getDisabledTextColor
import util.getErrorColor
import util.getPrimaryTextColor
import util.getSecondaryTextColor
import kotlin.random.Random
import lt.selnenex.spark.R
import app.di.StyleableResources

class SparkBorderEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init right after inflation; every member reads it, so nothing may use it before
     * init has run.
     */
    private lateinit var binding: EditTextFrameBinding
    /**
     * Backing value for isError; only the isError setter changes it, and that setter also recolors
     * the views.
     */
    private var error: Boolean = false

    /**
     * Set by disable() and enable() to record the current state; neither method reads it back.
     */
    var disabled: Boolean = false

    init {
        View.inflate(context, R.layout.edit_text_frame, this)
        binding = EditTextFrameBinding.bind(this)

        context.theme.obtainStyledAttributes(attrs, StyleableResources.SparkEditText, 0, 0).apply {
            try {
                val isSingleLine = getBoolean(R.styleable.SparkEditText_isTextSingleline, true)
                val errorText = getText(R.styleable.SparkEditText_errorText)
                val hintText = getText(R.styleable.SparkEditText_hintText)
                // -1 when the attribute is absent; only values above zero install a length filter
                // further down.
                val maxLength = getInt(R.styleable.SparkEditText_maxLength, -1)
                val allowedCharactersStr = getText(R.styleable.SparkEditText_allowedCharacters)
                // 0 means the attribute is absent, which leaves the input type from the layout
                // untouched.
                val inputTypeInt = getInt(R.styleable.SparkEditText_inputType, 0)
                val isRequired = getBoolean(R.styleable.SparkEditText_isRequired, false)
                val hasNoBackground = getBoolean(R.styleable.SparkEditText_hasNoBackground, false)
                val isToggleable = getBoolean(R.styleable.SparkEditText_isToggleable, false)
                val hasImage = getBoolean(R.styleable.SparkEditText_hasImage, false)
                // -1 marks that no image was given; it is checked together with hasImage below.
                val image = getResourceId(R.styleable.SparkEditText_image, -1)
                val replaceBackground = getBoolean(R.styleable.SparkEditText_replaceBackground, false)

                // Derives the input's id from the root's id, or generates one when the root has none
                binding.input.id = if (binding.root.id != View.NO_ID) binding.root.id + Random(1).nextInt(1000) else View.generateViewId()
                // The view named hintText is shown only for required fields, while the hintText
                // attribute itself becomes the input's hint two lines down.
                binding.hintText.isVisible = isRequired
                binding.errorText.text = errorText
                binding.input.hint = hintText
                binding.input.isSingleLine = isSingleLine
                // The image is applied only when hasImage is true and a resource id was given;
                // otherwise the container keeps its layout defaults.
                if (hasImage && image != -1) {
                    binding.container.isVisible = true
                    binding.clearIcon.setImageResource(image)
                    if (replaceBackground) binding.container.background = ContextCompat.getDrawable(context, R.drawable.border_container_background)
                }
                binding.trailingIcon.isVisible = isToggleable
                if (inputTypeInt != 0) {
                    binding.input.inputType = inputTypeInt
                    // The variation is compared whole, so only the text and web password
                    // variations get masking and the masked hint.
                    val variation = inputTypeInt and InputType.TYPE_MASK_VARIATION
                    // Example: textPassword is 0x81, and masking it with 0xff0 gives 0x80, which
                    // matches. numberPassword is 0x12, giving 0x10, so that field keeps its input
                    // type but gets no mask or padding.
                    if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                        // Leaves room for the visibility toggle
                        binding.input.updatePadding(right = 40.dpToPx().toInt())
                        binding.input.transformationMethod = PasswordTransformationMethod.getInstance()
                        // The seven-character hint is passed through the mask, so the empty field
                        // shows placeholder dots like those of hidden text.
                        binding.input.hint = PasswordTransformationMethod.getInstance().getTransformation("0000000", binding.input)
                    }
                }
                allowedCharactersStr?.let {
                    binding.input.keyListener = DigitsKeyListener.getInstance(it.toString())
                }
                // setFilters replaces the whole filter array, so a later call to it drops this
                // length limit. Example: maxLength 6 stops input at six characters.
                if (maxLength > 0) setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
                // The toggle works on any input type; when the field was not masked, the first tap
                // turns masking on.
                if (isToggleable) binding.trailingIcon.setOnClickListener { togglePasswordVisibility(binding) }
                if (hasNoBackground) {
                    binding.frame.background = null
                }
                // With replaceBackground set, tapping the frame outside the input does not focus
                // it, but enable() later installs a root click handler whatever this attribute
                // was.
                if (!replaceBackground) setOnClickListener { binding.input.focusAndShowKeyboard() }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Makes the input unreachable by focus, removes the root tap handler and grays the text; the
     * current text is kept.
     */
    fun disable() {
        binding.input.run {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        setOnClickListener(null)
        binding.input.setTextColor(context.getDisabledTextColor())
        disabled = true
    }

    /**
     * Reverses disable(): restores focusability, puts back a tap handler that focuses the input
     * and shows the keyboard, and resets the text to the primary color.
     */
    fun enable() {
        binding.input.run {
            isFocusable = true
            isFocusableInTouchMode = true
        }
        setOnClickListener { binding.onRootClick() }
        binding.input.setTextColor(context.getPrimaryTextColor())
        disabled = false
    }

    /**
     * Wraps the view-based callback so the receiver gets only the focus flag; a new call replaces
     * the earlier listener.
     */
    fun setOnFocusChangedListener(receiver: (hasFocus: Boolean) -> Unit) {
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            receiver(hasFocus)
        }
    }

    /**
     * Adds a new watcher on every call, so earlier receivers keep firing as well.
     */
    fun setOnTextChangedListener(receiver: (text: String) -> Unit) {
        binding.input.addTextChangedListener(
            BorderTextChangeWatcher(receiver)
        )
    }

    val editable: Editable
        get() = binding.input.text

    /**
     * Changes only colors; the error text's visibility and content stay as the layout and
     * attributes set them. Either branch overwrites the input color, including the one set by
     * disable().
     */
    var isError: Boolean
        get() = error
        set(value) {
            error = value
            if (value) {
                binding.input.setTextColor(context.getErrorColor())
                binding.errorText.setTextColor(context.getErrorColor())
            } else {
                binding.input.setTextColor(context.getPrimaryTextColor())
                binding.errorText.setTextColor(context.getSecondaryTextColor())
            }
        }

    var text: String
        get() = binding.input.text.toString()
        set(value) = binding.input.run {
            // Setting text notifies the registered watchers, so text receivers fire for
            // programmatic changes too.
            setText(value)
            // Puts the cursor after the last character, e.g. at 3 for "abc".
            setSelection(length())
        }

    /**
     * Unlike the text property, this leaves the cursor wherever setText places it.
     */
    fun setText(resId: Int) {
        binding.input.setText(resId)
    }

    fun setFilters(filters: Array<InputFilter>) {
        binding.input.filters = filters
    }

    private fun EditTextFrameBinding.onRootClick() {
        input.focusAndShowKeyboard()
    }

    /**
     * Passes the whole current text to the receiver on every change; the before and after
     * callbacks do nothing.
     */
    class BorderTextChangeWatcher(private val receiver: (text: String) -> Unit) : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            receiver(text.toString())
        }
    }

    /**
     * Masked means the transformation method is a PasswordTransformationMethod; null or any other
     * method counts as visible.
     */
    private fun isPasswordHidden() = binding.input.transformationMethod is PasswordTransformationMethod

    private fun togglePasswordVisibility(
        editTextFrameBinding: EditTextFrameBinding
    ) = with(editTextFrameBinding) {
        // The selection end is saved before the swap and set again afterwards so the cursor stays
        // in place after masking changes.
        val cursorPosition = input.selectionEnd
        if (isPasswordHidden()) {
            input.transformationMethod = null
            trailingIcon.setImageResource(R.drawable.ic_visibility)
        } else {
            input.transformationMethod = PasswordTransformationMethod.getInstance()
            trailingIcon.setImageResource(R.drawable.ic_visibility_off)
        }
        input.setSelection(cursorPosition)
    }

}
