/*
 * Row of an icon and a label inside a container, filled once from cbvText, cbvIcon and
 * cbvBackground. A missing attribute yields null, which leaves the label empty, the icon blank or
 * the container without a background. Only the label can be changed afterwards, through setText.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.binding2.IconTextRowBinding
import app.di.StyleableResources
import lt.selnenex.spark.R

class CarBenefitView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: IconTextRowBinding

    init {
        inflate(context, R.layout.view_car_benefit, this)
        binding = IconTextRowBinding.bind(this)
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.CarBenefitView,
            0, 0
        ).apply {
            try {
                val text = getText(R.styleable.CarBenefitView_cbvText)
                val icon = getDrawable(R.styleable.CarBenefitView_cbvIcon)
                val containerBackground = getDrawable(R.styleable.CarBenefitView_cbvBackground)

                binding.labelText.text = text
                binding.iconImage.setImageDrawable(icon)
                binding.container.background = containerBackground
            } finally {
                // Recycled in finally so the typed array is released even if a read throws.
                recycle()
            }
        }
    }

    fun setText(text: String) {
        binding.labelText.text = text
    }
}
