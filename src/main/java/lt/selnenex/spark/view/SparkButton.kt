/*
 * Draws a button as a FrameLayout holding an icon, a title and a progress bar, configured from XML
 * attributes in init. The text color attribute tints both the title and the progress bar, but
 * setTextColor and setTextColorInt later recolor only the title. The frame intercepts every touch,
 * so clicks act on the button as a whole. setEnabled and isLoading switch its look: elevation
 * drops to zero while disabled, and the progress bar takes the content's place while loading.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.binding2.SparkButtonBinding
import util.dpToPx
import lt.selnenex.spark.R
import app.di.StyleableResources

class SparkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SparkButtonBinding

    /**
     * Backing value for isLoading; only that setter changes it.
     */
    private var loading: Boolean = false
    /**
     * Captured at the end of init, after the superclass constructor has applied any elevation
     * attribute, so setEnabled(true) can restore it.
     */
    private var defaultElevation = 0f

    var text: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    init {
        View.inflate(context, R.layout.spark_button, this)
        binding = SparkButtonBinding.bind(this)

        context.theme.obtainStyledAttributes(attrs, StyleableResources.SparkButton, 0, 0).apply {
            try {
                val drawableStart = getDrawable(R.styleable.SparkButton_sparkDrawableStart)
                val text = getText(R.styleable.SparkButton_sparkText)
                val textColor = getColorStateList(R.styleable.SparkButton_sparkTextColor)
                // Read as a dimension in pixels and used directly as padding.
                val drawableStartMarginEnd = getDimension(R.styleable.SparkButton_sparkDrawableStartMarginEnd, 0f)

                // Without a start drawable the icon is hidden, so the title takes the space alone.
                if (drawableStart == null) {
                    binding.icon.isVisible = false
                } else {
                    binding.icon.isVisible = true
                    binding.icon.setImageDrawable(drawableStart)
                    binding.icon.updatePadding(right = drawableStartMarginEnd.toInt())
                }

                binding.title.text = text
                binding.title.setTextColor(textColor)
                // The spinner uses the default color of the text color list, or white when no text
                // color attribute was given.
                binding.progressBar.indeterminateDrawable.setColorFilter(
                    textColor?.defaultColor ?: Color.WHITE,
                    PorterDuff.Mode.SRC_IN
                )

            } finally {
                recycle()
            }
        }
        defaultElevation = elevation
    }

    /**
     * -1 hides the icon; any other id is loaded from resources into it.
     */
    fun setDrawableStart(@DrawableRes drawableStartRes: Int?) {
        binding.icon.isVisible = drawableStartRes != -1
        (if (drawableStartRes != -1) drawableStartRes else null)?.let {
            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, it))
        }
    }

    /**
     * Returning true sends every touch to this view's own handlers, so children never receive
     * touches and the whole button is a single click target.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    fun setText(resId: Int) {
        binding.title.setText(resId)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.title.isEnabled = enabled
        // Disabled buttons lie flat; enabling restores the elevation captured in init.
        elevation = if (!enabled) 0.dpToPx() else defaultElevation
    }

    fun setTextColor(textColorRes: Int) {
        binding.title.setTextColor(ContextCompat.getColorStateList(context, textColorRes))
    }

    fun setTextColorInt(textColor: Int) {
        binding.title.setTextColor(textColor)
    }

    var isLoading: Boolean
        get() = loading
        set(value) {
            // The content container and the progress bar are shown in turn, so the title text is
            // kept but hidden while loading.
            loading = value
            binding.container.isVisible = !value
            binding.progressBar.isVisible = value
        }

}
