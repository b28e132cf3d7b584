/*
 * Header for a bottom sheet: a title line and a subtitle line on a left-to-right gradient
 * background whose top corners are rounded by 20dp. The constructor sets the title from lttTitle
 * and installs the gradient with two white stops. setTitles later swaps both texts, the subtitle's
 * start icon and the gradient colours, and changes each one only when it differs from what is
 * shown.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding2.DualLabelBinding
import app.di.StyleableResources
import app.util.dpToPx
import app.util.setCompoundDrawables
import lt.selnenex.spark.R

class BottomSheetHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: DualLabelBinding
    /**
     * Colours the gradient currently shows; setTitles compares against this to skip redundant
     * updates, and afterwards it holds the caller's array itself rather than a copy.
     */
    private var currentColors = intArrayOf(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt())

    init {
        inflate(context, R.layout.view_bottom_sheet_header, this)
        binding = DualLabelBinding.bind(this)
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.LongTermTripHeaderView,
            0, 0
        ).apply {
            try {
                val title = getText(R.styleable.LongTermTripHeaderView_lttTitle)
                binding.titleText.text = title
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    currentColors
                )
                val cornerRadius = dpToPx(20)
                // Only the top corners are rounded
                gradient.cornerRadii = floatArrayOf(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    0f,
                    0f,
                    0f,
                    0f,
                )
                background = gradient
            } finally {
                recycle()
            }
        }
    }

    /**
     * Measured height of subtitleText, so it reads 0 until layout has run.
     */
    val titleHeight: Int
        get() = binding.subtitleText.height


    fun setTitles(startTitle: String, endTitle: String, colors: IntArray, hasA1: Boolean) {
        // endTitle goes to titleText and startTitle to subtitleText; the equality checks skip
        // setText when the shown text already matches.
        if (binding.titleText.text != endTitle) {
            binding.titleText.setText(endTitle)
        }
        if (binding.subtitleText.text != startTitle) {
            binding.subtitleText.setText(startTitle)
        }
        if (hasA1) {
            binding.subtitleText.setCompoundDrawables(R.drawable.ic_long_term_trip_start)
        } else {
            binding.subtitleText.setCompoundDrawables(0)
        }
        if (!colors.contentEquals(currentColors)) {
            currentColors = colors
            (background as? GradientDrawable)?.colors = colors
        }
    }
}
