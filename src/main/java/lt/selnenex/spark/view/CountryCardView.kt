/*
 * Card that inflates view_country_card and takes its pressed-state foreground from
 * selectableItemBackground, resolved through the CountryCardForeground style. It rounds its
 * corners by 16dp and shows a SupportedCountry's flag and name when setup is called.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import lt.selnenex.spark.R
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry
import app.util.dpToPx
import app.util.loadUrl

class CountryCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_country_card, this)
        val attributes = context.theme.obtainStyledAttributes(
            R.style.CountryCardForeground,
            intArrayOf(R.attr.selectableItemBackground)
        )
        foreground = ContextCompat.getDrawable(context, attributes.getResourceId(0, 0))
        attributes.recycle()
        radius = dpToPx(16)
    }

    fun setup(country: SupportedCountry) {
        // The flag is loaded only when flagUrl is non-null, so a country without one keeps
        // whatever the image view already shows.
        country.flagUrl?.let { findViewById<ImageView>(R.id.flag)?.loadUrl(it) }
        findViewById<TextView>(R.id.country_text)?.text = country.country
    }

}
