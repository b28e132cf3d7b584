/*
 * Builds the language screen's list of every app language and marks the saved one as selected. A
 * choice is saved through SaveLanguageUseCase, then the screen is asked to go back. Selection
 * changes are written into each item's own selected flow, so the list object set in init stays in
 * place.
 */
package language

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.language.SaveLanguageParams
import app.language.SaveLanguageUseCase
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lt.selnenex.spark.base.Language
import payment.PaymentDetails
import settings2.AppSettingsRepository
import usecase2.UseCaseResult
import viewmodel.StateViewModel

/**
 * The app language list: the saved language is selected; choosing another saves it and leaves.
 */
class LanguageViewModel(
    private val settingsRepository: AppSettingsRepository,
    private val saveLanguageUseCase: SaveLanguageUseCase,
) : ObservableViewModel<LanguageState, LanguageAction>(), StateViewModel {

    /**
     * Read-only view of the base class's data, which the value set through currentValue in init
     * populates.
     */
    override val state: LiveData<LanguageState> get() = data

    /**
     * The saved language is read once here, so the flags reflect it only as of construction.
     * Example: saved LT gives EN with selected false and LT with selected true.
     */
    init {
        val current = settingsRepository.getLanguage()
        currentValue = LanguageState(
            items = Language.entries.map {
                PaymentDetails(
                    id = it.name,
                    language = it.locale,
                    iconRes = it.imgRes,
                    labelRes = it.textRes,
                    selected = MutableStateFlow(it == current),
                )
            }
        )
    }

    /**
     * A null locale, or the one already saved, only navigates back without saving. Otherwise the
     * save runs in viewModelScope. On Success only the item whose language equals the chosen tag
     * stays selected; for example, saved "en" and chosen "lt" leaves only LT true. NavigateBack is
     * emitted whether or not the save succeeds.
     */
    fun onLanguageSelected(locale: String?) {
        if (locale == null || locale == settingsRepository.getLanguage().locale) {
            emitEvent(LanguageAction.NavigateBack)
            return
        }
        viewModelScope.launch {
            if (saveLanguageUseCase.execute(SaveLanguageParams(locale)) is UseCaseResult.Success) {
                currentValue?.items?.forEach { it.selected.value = it.language == locale }
            }
            emitEvent(LanguageAction.NavigateBack)
        }
    }

    /**
     * Leaves without saving anything.
     */
    fun onToolbarBackClicked() {
        emitEvent(LanguageAction.NavigateBack)
    }
}
