/*
 * Menu row with an optional leading icon, a title, a subtitle, a trailing icon toggled as a
 * notification dot and a divider toggled as an indicator. The constructor fills the icon, its
 * padding and the title from MenuButton attributes, and hides the icon when none is given. Each
 * setter then changes one part on its own, so later calls override what the attributes set.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.binding2.DetailRowBinding
import app.di.StyleableResources
import app.util.dpToPx
import lt.selnenex.spark.R

class MenuButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: DetailRowBinding

    init {
        inflate(context, R.layout.view_menu_button, this)
        binding = DetailRowBinding.bind(this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.MenuButton,
            0, 0
        ).apply {
            try {
                val icon = getDrawable(R.styleable.MenuButton_menuButtonIcon)
                val text = getText(R.styleable.MenuButton_menuButtonLabel)
                if (icon != null) {
                    // The dimension comes back in pixels already, so it is used as is.
                    // For example, 8dp on a 2x screen is read as 16 and ends up as 16px of left
                    // padding.
                    val iconPadding = getDimension(R.styleable.MenuButton_menuButtonPadding, 0f)
                    // Only the left padding is replaced; the other three sides keep the layout's
                    // values.
                    binding.leadingIcon.setPadding(
                        iconPadding.toInt(),
                        binding.leadingIcon.paddingTop,
                        binding.leadingIcon.paddingRight,
                        binding.leadingIcon.paddingBottom
                    )
                    binding.leadingIcon.visibility = View.VISIBLE
                    binding.leadingIcon.setImageDrawable(icon)
                } else {
                    // GONE rather than INVISIBLE, so the title takes the icon's space.
                    binding.leadingIcon.visibility = View.GONE
                }
                binding.titleText.text = text
            } finally {
                recycle()
            }
        }
    }

    /**
     * Takes a string resource id, unlike the String overload below.
     */
    fun setLeftText(text: Int) {
        binding.titleText.setText(text)
    }

    fun setLeftText(text: String?) {
        binding.titleText.text = text
    }

    /**
     * Always makes the icon visible, even if the constructor hid it for lack of menuButtonIcon.
     */
    fun setIcon(@DrawableRes icon: Int) {
        binding.leadingIcon.visibility = View.VISIBLE
        binding.leadingIcon.setImageResource(icon)
    }

    fun setNotificationDotVisible(show: Boolean) {
        binding.trailingIcon.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Uses INVISIBLE so the divider keeps its space in the layout when hidden.
     */
    fun setIndicatorVisible(value: Boolean) {
        binding.divider.visibility = if (value) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Any visibility other than INVISIBLE counts as visible, GONE included.
     */
    val indicatorVisible: Boolean
        get() = binding.divider.visibility != View.INVISIBLE

    fun setRightText(text: String?) {
        binding.subtitleText.text = text
    }

    /**
     * Expects a colour resource id and resolves it; setRightTextColorInt takes an already resolved
     * colour.
     */
    fun setRightTextColor(@ColorRes color: Int) {
        binding.subtitleText.setTextColor(context.getColor(color))
    }

    fun setRightTextColorInt(@ColorInt color: Int) {
        binding.subtitleText.setTextColor(color)
    }
}
