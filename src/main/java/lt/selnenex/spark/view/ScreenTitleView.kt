/*
 * Shows a screen title with an optional tappable icon button. setTitleAndButton always sets the
 * title from a string resource. The button row is shown only when both an icon and a click
 * callback are given; otherwise it is hidden. When shown, isActiveFilter controls whether the
 * subtitle marker is visible and chooses the active or inactive tint for the icon.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.binding2.InfoRowBinding
import lt.selnenex.spark.R
import util.getActiveTintColor
import util.getInactiveTintColor

class ScreenTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: InfoRowBinding

    init {
        inflate(context, R.layout.view_screen_title, this)
        binding = InfoRowBinding.bind(this)
    }

    fun setTitleAndButton(
        title: Int,
        icon: Int? = null,
        isActiveFilter: Boolean = false,
        onButtonClick: (() -> Unit)? = null
    ) {
        binding.title.setText(title)

        // Requiring both values means the button never appears without an icon or without an
        // action.
        if (onButtonClick != null && icon != null) {
            binding.list.isVisible = true
            binding.icon.setImageResource(icon)
            binding.subtitle.isVisible = isActiveFilter
            binding.icon.setColorFilter(
                when (isActiveFilter) {
                    true -> context.getActiveTintColor()
                    false -> context.getInactiveTintColor()
                }
            )
            binding.list.setOnClickListener {
                onButtonClick.invoke()
            }
        } else {
            // Hiding the row leaves the previous icon and listener in place. A later call with
            // both values replaces them.
            binding.list.isVisible = false
        }
    }
}
