package app.util

import java.util.Locale

/**
 * The locale the user chose in the app; it also becomes the default locale for formatting.
 */
object LocaleManager {
    var locale: Locale = Locale.getDefault()
        private set

    fun setLocale(locale: Locale) {
        this.locale = locale
        Locale.setDefault(locale)
    }
}
