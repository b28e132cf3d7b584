/*
 * Builds a row with an icon, a label and an optional trailing arrow, filled from XML attributes
 * when constructed and from setters afterwards. The init block reads the icon, tint, label and
 * arrow flag from the styled attributes and applies them to the inflated children. The tint is
 * applied through setActionIconTintColor, so XML and code tint the icon the same way. Each setter
 * looks up its child by id on every call and does nothing if that child is missing. The two icon
 * tint setters differ only in input: one takes a color resource id, the other an already resolved
 * color int.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import lt.selnenex.spark.R
import app.di.StyleableResources
import app.util.setCompoundDrawables

class MyAccountActionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)  {
    init {
        // The layout must be inflated before the attributes are applied, because the findViewById
        // calls below only find the inflated children.
        inflate(context, R.layout.view_my_account_action_item, this)
        context.theme.obtainStyledAttributes(
            attrs, StyleableResources.MyAccountActionItemView, 0, 0
        ).apply {
            try {
                val iconDrawable = getDrawable(R.styleable.MyAccountActionItemView_maaiIcon)
                // The -1 default marks the attribute as unset, and the takeIf check below then
                // skips tinting.
                val iconTintColorId = getResourceId(R.styleable.MyAccountActionItemView_maaiTint, -1)
                val label = getText(R.styleable.MyAccountActionItemView_maaiLabel)
                // Without the attribute the arrow is shown.
                val showArrow = getBoolean(R.styleable.MyAccountActionItemView_maaiShowArrow, true)

                findViewById<ImageView>(R.id.icon_action_item)?.setImageDrawable(iconDrawable)
                findViewById<TextView>(R.id.text_action_item_label)?.text = label
                findViewById<FrameLayout>(R.id.layout_arrow)?.isVisible = showArrow
                // Only a set attribute tints the icon; the id is passed as-is and resolved to a
                // color by setActionIconTintColor.
                iconTintColorId.takeIf { it > -1 }?.let { tintColor ->
                    setActionIconTintColor(tintColor)
                }
            } finally {
                // Recycling in finally releases the TypedArray even if a read or a setter throws.
                recycle()
            }
        }
    }

    /**
     * colorRes is a resource id resolved through the icon's context. Null clears both the tint
     * mode and the tint list, which leaves the drawable untinted. SRC_ATOP keeps the drawable's
     * alpha shape and paints it in the tint color.
     */
    fun setActionIconTintColor(colorRes: Int?) {
        findViewById<ImageView>(R.id.icon_action_item)?.also { icon ->
            icon.imageTintMode = colorRes?.run { PorterDuff.Mode.SRC_ATOP }
            icon.imageTintList = colorRes
                ?.let { ColorStateList.valueOf(icon.context.getColor(it)) }
        }
    }
    /**
     * Same as setActionIconTintColor, but tintColor is used directly as an ARGB color. A resource
     * id passed here would be read as a color value.
     */
    fun setActionIconTintColorInt(tintColor: Int?) {
        findViewById<ImageView>(R.id.icon_action_item)?.also { icon ->
            icon.imageTintMode = tintColor?.run { PorterDuff.Mode.SRC_ATOP }
            icon.imageTintList = tintColor?.let { ColorStateList.valueOf(it) }
        }
    }

    /**
     * Unlike the icon setters, no tint mode is set, so the ImageView's current mode applies. Null
     * clears the tint.
     */
    fun setArrowTintColor(colorRes: Int?) {
        findViewById<ImageView>(R.id.icon_arrow)?.also { icon ->
            icon.imageTintList = colorRes
                ?.let { ColorStateList.valueOf(context.getColor(it)) }
        }
    }

    fun setStartDrawableIcon(startDrawableRes: Int) {
        findViewById<TextView>(R.id.text_action_item_label)?.setCompoundDrawables(startDrawableRes)
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.text_action_item_label)?.text = text
    }

    /**
     * Context.getColor throws Resources.NotFoundException if colorRes is not a color resource.
     */
    fun setTextColor(colorRes: Int) {
        findViewById<TextView>(R.id.text_action_item_label)?.setTextColor(context.getColor(colorRes))
    }
}
