/*
 * Keeps the current Language as a StateFlow seeded from settings and publishes each change as a
 * one-off event. setLanguage updates the state, emits the event and then saves the choice to
 * settings, so collectors see the change before it is persisted.
 */
package settings2

import api.ApiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import lt.selnenex.spark.base.Language

class LanguageRepository2(
    private val settingsRepository: AppSettingsRepository,
    private val appService: ApiService
) : LanguageRepository {

    private val mutableLanguage = MutableStateFlow(settingsRepository.getLanguage())
    private val languageFlow: StateFlow<Language> = mutableLanguage.asStateFlow()

    /**
     * With no replay, subscribers get only later changes. The single extra slot lets tryEmit
     * succeed without suspending; if that slot is full, the event is dropped while the state still
     * updates.
     */
    private val mutableEvents = MutableSharedFlow<Language>(extraBufferCapacity = 1)
    private val eventFlow: SharedFlow<Language> = mutableEvents.asSharedFlow()

    override fun setLanguage(locale: String) {
        // A locale that matches no Language falls back to Language.EN.
        val language = Language.values().find { it.locale == locale } ?: Language.EN
        mutableLanguage.value = language
        mutableEvents.tryEmit(language)
        settingsRepository.setLanguage(language)
    }

    override fun getLanguageEvents(): SharedFlow<Language> = eventFlow

    override fun getLanguageState(): StateFlow<Language> = languageFlow

}
