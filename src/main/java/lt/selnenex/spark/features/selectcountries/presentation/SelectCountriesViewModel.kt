/*
 * Drives a country-selection screen by setting an empty view state on construction and starting a
 * load of supported countries in viewModelScope. The load sets inProgress first. On success it
 * stores the returned list; on error it clears inProgress and emits a ShowMessage event with the
 * error text. Choosing a country emits a navigation event carrying it and leaves the state
 * unchanged.
 */
package lt.selnenex.spark.features.selectcountries.presentation

import androidx.lifecycle.viewModelScope
import app.countries.SelectCountryViewState
import countryusecases.GetSupportedCountriesUseCase
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry
import usecase2.UseCaseResult
import app.viewmodel.ObservableViewModel

class SelectCountriesViewModel(
    private val getSupportedCountries: GetSupportedCountriesUseCase,
) : ObservableViewModel<SelectCountryViewState, SelectCountryAction>() {
    init {
        // State must be set before loadCountries runs, because every update here copies
        // currentValue through a safe call and would stay null otherwise.
        currentValue = SelectCountryViewState()
        loadCountries()
    }

    private fun loadCountries() {
        // Skip if a load is already running
        if (currentValue?.inProgress == true) return
        currentValue = currentValue?.copy(inProgress = true)

        viewModelScope.launch {
            when (val result = getSupportedCountries.execute()) {
                is UseCaseResult.Success -> {
                    currentValue = currentValue?.copy(
                        inProgress = false,
                        supportedCountries = result.data
                    )
                }
                is UseCaseResult.Error -> {
                    currentValue = currentValue?.copy(inProgress = false)
                    emitEvent(SelectCountryAction.ShowMessage(result.error.errorMessage))
                }
            }
        }
    }

    fun selectCountry(country: SupportedCountry) {
        emitEvent(SelectCountryAction.NavigateToSignUp(country))
    }
}
