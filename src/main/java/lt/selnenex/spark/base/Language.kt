package lt.selnenex.spark.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import lt.selnenex.spark.R

/**
 * App languages: [locale] is the tag sent to the API and applied to the app, [textRes] and
 * [imgRes] the name and flag shown in the menu and settings.
 */
enum class Language(val locale: String, @StringRes val textRes: Int, @DrawableRes val imgRes: Int) {
    EN("en", R.string.language_english, R.drawable.flag_gb),
    LT("lt", R.string.language_lithuanian, R.drawable.flag_lt)
}
