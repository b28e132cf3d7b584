/*
 * Builds a horizontal row from view_active_floating_action_button and, once at construction, shows
 * the efabIcon drawable in iconImage, reading the same styleable set that
 * ExtendableFloatingActionButton reads.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding2.StepIndicatorBinding
import app.di.StyleableResources
import lt.selnenex.spark.R

class ActiveFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: StepIndicatorBinding

    init {
        inflate(context, R.layout.view_active_floating_action_button, this)
        binding = StepIndicatorBinding.bind(this)
        orientation = HORIZONTAL
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.ExtendableFloatingActionButton,
            0, 0
        ).apply {
            try {
                // Without efabIcon this is null, and the image is left empty.
                val icon: Drawable? = getDrawable(R.styleable.ExtendableFloatingActionButton_efabIcon)
                binding.iconImage.setImageDrawable(icon)
            } finally {
                // Runs in finally so the typed array is released even when reading throws.
                recycle()
            }
        }
    }

}
