package app.locale;

import java.util.Locale;

/**
 * LocaleChangeListener is an interface for classes that need to be informed
 * of locale changes.
 */
public interface LocaleChangeListener {
    
    /**
     * Called with the changed locale.
     *
     * @param newLocale The changed locale.
     */
    void onLocaleChanged(Locale newLocale);
}
