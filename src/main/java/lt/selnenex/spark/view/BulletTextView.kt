/*
 * Shows one line of text read from bulletTitle, followed by an inline check icon when
 * bulletTitleIsCheck is true. An ImageSpan draws the icon over the last trailing space, so it sits
 * after the text on its baseline. setText later replaces the whole content, which drops that icon
 * unless the Spannable passed in carries its own.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding2.TitleTextBinding
import app.di.StyleableResources
import lt.selnenex.spark.R

class BulletTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: TitleTextBinding

    init {
        inflate(context, R.layout.view_bullet_text, this)
        binding = TitleTextBinding.bind(this)
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableResources.BulletTextView,
            0, 0
        ).apply {
            try {
                val title = getText(R.styleable.BulletTextView_bulletTitle)
                val isCheck = getBoolean(R.styleable.BulletTextView_bulletTitleIsCheck, false)
                if (isCheck) {
                    // Append an inline icon after the text; the text stays unset if the icon is missing
                    val textBuilder = SpannableString("$title  ")
                    val icon = ContextCompat.getDrawable(context, R.drawable.ic_bullet_check)
                    if (icon != null) {
                        // An ImageSpan draws with the drawable's bounds, so they are set to its
                        // intrinsic size first.
                        icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                        val span = ImageSpan(icon, ImageSpan.ALIGN_BASELINE)
                        // For the title "Free" the string is "Free  " with length 6, so the span
                        // covers index 5 to 6, the second space, and the first space stays as a
                        // gap before the icon.
                        textBuilder.setSpan(
                            span,
                            textBuilder.length - 1,
                            textBuilder.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        binding.titleText.text = textBuilder
                    }
                } else {
                    binding.titleText.text = title
                }
            } finally {
                recycle()
            }
        }
    }

    fun setText(text: String) {
        binding.titleText.text = text
    }

    fun setText(text: Spannable) {
        binding.titleText.text = text
    }

}
