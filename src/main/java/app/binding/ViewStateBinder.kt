/*
 * Pushes FieldState values into Android text views and custom edit views, and sets profile
 * pictures. Each write happens only when the view's current text, flag or color differs from the
 * state, which avoids redundant updates on repeated binds. bindEditText and bindTextView work in
 * two stages: the enabled state first sets focusability and a primary or disabled color, then,
 * while enabled, validity picks the primary or error color, which overrides the first.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.TextView
import app.pribenex.FieldState
import util.getActiveTintColor
import util.getDisabledTextColor
import util.getErrorTextColor
import util.getPrimaryTextColor
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.ProfilePicture
import lt.selnenex.spark.utils.SparkProfilePictureView
import lt.selnenex.spark.view.SparkBorderEditText
import lt.selnenex.spark.view.SparkEditText

object ViewStateBinder {
    
    @JvmStatic
    fun applyTextColor(textView: TextView, isEnabled: Boolean) {
        // A false isEnabled selects the error color, not a disabled color; the color is only set
        // when it differs from the current one.
        val newTextColor = if (isEnabled) {
            textView.context.getActiveTintColor()
        } else {
            textView.context.getErrorTextColor()
        }
        if (textView.currentTextColor != newTextColor) {
            textView.setTextColor(newTextColor)
        }
    }

    @JvmStatic
    fun bindEditText(editText: EditText, fieldState: FieldState) {
        // Comparing first avoids calling setText with identical content, since setText resets the
        // cursor and triggers text watchers.
        if (editText.text.toString() != fieldState.value) {
            editText.setText(fieldState.value)
        }
        // Focusability and color change only when the enabled flag flips; disabled fields also
        // lose touch focus.
        if (editText.isEnabled != fieldState.isEnabled) {
            editText.isEnabled = fieldState.isEnabled
            if (fieldState.isEnabled) {
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.setTextColor(editText.context.getPrimaryTextColor())
            } else {
                editText.isFocusable = false
                editText.isFocusableInTouchMode = false
                editText.setTextColor(editText.context.getDisabledTextColor())
            }
        }
        // While enabled, validity overrides the color set above, e.g. a field that becomes enabled
        // but invalid ends with the error color.
        if (fieldState.isEnabled) {
            val newTextColor = if (fieldState.isValid) {
                editText.context.getPrimaryTextColor()
            } else {
                editText.context.getErrorTextColor()
            }
            if (editText.currentTextColor != newTextColor) {
                editText.setTextColor(newTextColor)
            }
        }
    }

    @JvmStatic
    fun bindSparkBorderEditText(sparkBorderEditText: SparkBorderEditText, fieldState: FieldState) {
        // The error flag is true exactly when fieldState.isValid is false; each property is
        // written only if it differs.
        if (sparkBorderEditText.text != fieldState.value) {
            sparkBorderEditText.text = fieldState.value
        }
        if (sparkBorderEditText.isError != !fieldState.isValid) {
            sparkBorderEditText.isError = !fieldState.isValid
        }
        // The view is only ever disabled here, never re-enabled
        if (!sparkBorderEditText.disabled && !fieldState.isEnabled) {
            sparkBorderEditText.disable()
        }
    }

    @JvmStatic
    fun bindSparkEditText(sparkEditText: SparkEditText, fieldState: FieldState) {
        if (sparkEditText.text != fieldState.value) {
            sparkEditText.text = fieldState.value
        }
        if (sparkEditText.isError != !fieldState.isValid) {
            sparkEditText.isError = !fieldState.isValid
        }
        // As with the border variant, this binder only disables the view and never re-enables it.
        if (!sparkEditText.disabled && !fieldState.isEnabled) {
            sparkEditText.disable()
        }
    }

    @JvmStatic
    fun bindTextView(textView: TextView, fieldState: FieldState) {
        if (textView.isEnabled != fieldState.isEnabled) {
            textView.isEnabled = fieldState.isEnabled
            val color = if (fieldState.isEnabled) {
                textView.context.getPrimaryTextColor()
            } else {
                textView.context.getDisabledTextColor()
            }
            textView.setTextColor(color)
            // Enabling clears the tint on compound drawables; disabling tints each non-null one
            // with the disabled text color, keeping icons in step with the text.
            if (fieldState.isEnabled) {
                for (drawable in textView.compoundDrawables) {
                    drawable?.setTintList(null)
                }
            } else {
                for (drawable in textView.compoundDrawables) {
                    drawable?.setTint(color)
                }
            }
        }
        // Same override as in bindEditText; while disabled, the disabled color set above stays.
        if (fieldState.isEnabled) {
            val newTextColor = if (fieldState.isValid) {
                textView.context.getPrimaryTextColor()
            } else {
                textView.context.getErrorTextColor()
            }
            if (textView.currentTextColor != newTextColor) {
                textView.setTextColor(newTextColor)
            }
        }
    }

    @JvmStatic
    fun bindProfilePicture(sparkProfilePictureView: SparkProfilePictureView, profilePicture: ProfilePicture?) {
        // A null picture falls through to else and clears the view with setUrl(null).
        when (profilePicture) {
            is ProfilePicture.FilePicture -> sparkProfilePictureView.loadFile(profilePicture.file)
            is ProfilePicture.UlrPicture -> sparkProfilePictureView.setGlideUrl(profilePicture.url)
            else -> sparkProfilePictureView.setUrl(null)
        }
    }
}
