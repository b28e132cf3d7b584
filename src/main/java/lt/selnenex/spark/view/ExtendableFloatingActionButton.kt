/*
 * Horizontal row inflated from view_extendable_floating_action_button whose imageView shows the
 * efabIcon drawable, read once at construction; there is no setter, so the icon stays fixed after
 * that.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding2.ImageTextBinding
import app.di.StyleableResources
import lt.selnenex.spark.R

class ExtendableFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: ImageTextBinding

    init {
        inflate(context, R.layout.view_extendable_floating_action_button, this)
        binding = ImageTextBinding.bind(this)
        orientation = HORIZONTAL
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.ExtendableFloatingActionButton,
            0, 0
        ).apply {
            try {
                // A missing efabIcon gives null, which leaves imageView empty.
                val icon = getDrawable(R.styleable.ExtendableFloatingActionButton_efabIcon)
                binding.imageView.setImageDrawable(icon)
            } finally {
                // Released in finally even if reading throws.
                recycle()
            }
        }
    }
}
