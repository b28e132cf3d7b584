/*
 * Text view whose background is a left-to-right gradient over four fixed colours, with rounding
 * chosen by attributes. gtvCornerRadius gives the radius and gtvCorners picks which corners
 * receive it. Both are read once at construction, and the view's background is replaced with the
 * resulting drawable.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.di.StyleableResources
import lt.selnenex.spark.R

class GradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val gradientColors = intArrayOf(
        Color.parseColor("#D7263D"),
        Color.parseColor("#E051AF"),
        Color.parseColor("#B254B7"),
        Color.parseColor("#0062D7")
    )

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.GradientTextView,
            0, 0
        ).apply {
            try {
                // Read as a plain integer, not a dimension, so the value is used directly as
                // pixels; without the attribute it is 90.
                val cornerRadius: Float = getInteger(R.styleable.GradientTextView_gtvCornerRadius, 90).toFloat()
                val corners = getString(R.styleable.GradientTextView_gtvCorners) ?: "all"
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    gradientColors
                )
                // Rounds all corners, only the end side or only the start side
                when (corners) {
                    "all" -> gradient.cornerRadius = cornerRadius
                    "end" -> {
                        // Pairs run top-left, top-right, bottom-right, bottom-left, so here the
                        // right pair is rounded. A gtvCorners value other than all, end or start
                        // leaves all corners square.
                        gradient.cornerRadii = floatArrayOf(
                            0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f
                        )
                    }
                    "start" -> {
                        gradient.cornerRadii = floatArrayOf(
                            cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius
                        )
                    }
                }
                background = gradient
            } finally {
                recycle()
            }
        }
    }

}
