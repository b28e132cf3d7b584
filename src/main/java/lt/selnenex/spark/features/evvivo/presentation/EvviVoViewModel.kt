/*
 * Keeps the phone-code picker state in currentValue and turns user actions into state copies and
 * one-shot effects. loadPhoneCodes fetches codes and maps them against the selected id, then fills
 * both the full and filtered item lists. filterPhoneCodes always narrows from the full list, never
 * from the last filtered result. selectPhoneCode stores the id and emits a close effect. Filtering
 * before a load completes works on an empty list and yields nothing.
 */
package lt.selnenex.spark.features.evvivo.presentation

import androidx.lifecycle.viewModelScope
import app.phonecode2.GetPhoneCodesUseCase
import app.phonecode3.PhoneCodeListItemMapper
import app.viewmodel.ObservableViewModel
import kotlinx.coroutines.launch
import evvivo.EvviVoViewState
import usecase2.UseCaseResult

class EvviVoViewModel(
    private val getPhoneCodesUseCase: GetPhoneCodesUseCase,
    private val phoneCodeListItemMapper: PhoneCodeListItemMapper
) : ObservableViewModel<EvviVoViewState, EvviVoEffect>() {

    init {
        currentValue = EvviVoViewState()
    }

    fun loadPhoneCodes(selectedPhoneCodeId: Long) {
        // Drops any call made while a load is running, even one with a different selected id, so
        // that id is never mapped.
        if (currentValue?.isInProgress == true) return
        currentValue = currentValue?.copy(isInProgress = true)
        viewModelScope.launch {
            when(val result = getPhoneCodesUseCase.execute()) {
                is UseCaseResult.Success -> {
                    val phoneCodes = result.data.phoneCodes
                    val phoneCodeListItems = phoneCodeListItemMapper.map(phoneCodes, selectedPhoneCodeId)
                    currentValue = currentValue?.copy(
                        isInProgress = false,
                        phoneCodes = phoneCodes,
                        phoneCodeListItems = phoneCodeListItems,
                        filteredPhoneCodeListItems = phoneCodeListItems
                    )
                }
                is UseCaseResult.Error -> {
                    currentValue = currentValue?.copy(isInProgress = false)
                    emitEvent(EvviVoEffect.ShowErrorDialog(result.error.errorMessage))
                }
            }
        }
    }

    fun selectPhoneCode(phoneCodeId: Long) {
        // The close effect carries whatever findSelectedPhoneCode resolves from the updated state,
        // which may be null.
        currentValue = currentValue?.copy(selectedPhoneCodeId = phoneCodeId)
        emitEvent(EvviVoEffect.CloseWithSelectedPhoneCode(currentValue?.findSelectedPhoneCode()))
    }

    fun filterPhoneCodes(text: CharSequence) {
        // Country names match by case-insensitive substring, so empty text keeps every item. Only
        // when no name matches is an exact, case-insensitive country code match tried; if that
        // also fails, the list is empty.
        val phoneCodeListItems = currentValue?.phoneCodeListItems ?: emptyList()
        var filteredPhoneCodeListItems =
            phoneCodeListItems.filter { it.countryName.lowercase().contains(text, true) }
        if (filteredPhoneCodeListItems.isEmpty()) {
            filteredPhoneCodeListItems =
                phoneCodeListItems.filter { it.countryCode.lowercase().equals(text.toString(), true) }
            if (filteredPhoneCodeListItems.isEmpty()) filteredPhoneCodeListItems = emptyList()
        }
        currentValue =
            currentValue?.copy(filteredPhoneCodeListItems = filteredPhoneCodeListItems, searchText = text.toString())
    }
}
