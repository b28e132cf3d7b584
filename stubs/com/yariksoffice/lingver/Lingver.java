// Stand-in for Lingver (com.yariksoffice:lingver), which the Maven registry does not serve: a
// small working locale switch. The chosen locale is kept in SharedPreferences, set as the default
// Locale and put into the app's (and the given context's) resource configuration.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class Lingver {

    private static final String PREFERENCES_NAME = "lingver";
    private static final String KEY_LANGUAGE_TAG = "language_tag";

    private static volatile Lingver instance;

    private final Application application;
    private final SharedPreferences preferences;
    private volatile Locale locale;

    private Lingver(Application application, SharedPreferences preferences, Locale locale) {
        this.application = application;
        this.preferences = preferences;
        this.locale = locale;
    }

    /**
     * Applies the locale stored by an earlier setLocale, or defaultLocale when none was stored.
     * A later call replaces the instance.
     */
    public static Lingver init(Application application, Locale defaultLocale) {
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String tag = preferences.getString(KEY_LANGUAGE_TAG, null);
        Locale locale = tag != null ? Locale.forLanguageTag(tag) : defaultLocale;
        Lingver lingver = new Lingver(application, preferences, locale);
        lingver.applyLocale(application, locale);
        instance = lingver;
        return lingver;
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static Lingver getInstance() {
        Lingver lingver = instance;
        if (lingver == null) {
            throw new IllegalStateException("Lingver.init has not been called");
        }
        return lingver;
    }

    /**
     * Remembers the locale and applies it.
     */
    public void setLocale(Context context, Locale locale) {
        this.locale = locale;
        preferences.edit().putString(KEY_LANGUAGE_TAG, locale.toLanguageTag()).apply();
        applyLocale(context, locale);
    }

    public Locale getLocale() {
        return locale;
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    /**
     * Applies the locale without remembering it: default Locale, the app's resources and the
     * context's resources.
     */
    private void applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        updateResources(application.getResources(), locale);
        Resources resources = context.getResources();
        if (resources != application.getResources()) {
            updateResources(resources, locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void updateResources(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
