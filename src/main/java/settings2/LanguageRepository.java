package settings2;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import lt.selnenex.spark.base.Language;

/**
 * Holds the selected app language as state and as one-off change events, and accepts a new locale.
 */
public interface LanguageRepository {
    StateFlow<Language> getLanguageState();

    SharedFlow<Language> getLanguageEvents();

    void setLanguage(String locale);

    /** The selected language as state; the same flow as getLanguageState. */
    default StateFlow<Language> selectedLanguage() {
        return getLanguageState();
    }

    default StateFlow<Language> getLanguageFlow() {
        return getLanguageState();
    }
}
