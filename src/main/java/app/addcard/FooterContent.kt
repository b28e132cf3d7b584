package app.addcard

import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Renders the country selection footer of the form.
 *
 * @param viewState Current form view state containing the country code and whether country suggestions are visible.
 * @param onCountryClick Callback invoked when a country option is selected from the dropdown.
 * @param onFirstClick Callback passed to the dropdown field as its change action.
 * @param onSecondClick Callback passed to the dropdown field as its contact action.
 */
class FooterContent(
    private val viewState: AddCardFormViewState,
    private val onCountryClick: (Country) -> Unit,
    private val onFirstClick: () -> Unit,
    private val onSecondClick: () -> Unit,
) {
    /**
     * The scope parameter is not used. All state and callbacks are passed straight through; the
     * dropdown's visibility follows availableCountriesVisible from the view state.
     */
    @Composable
    fun renderFooter(scope: LazyItemScope) {
        CountriesDropdownField(
            value = viewState.country?.country.orEmpty(),
            countries = viewState.availableCountries,
            onCountrySelected = onCountryClick,
            onClick = onFirstClick,
            onDismissRequest = onSecondClick,
            expanded = viewState.availableCountriesVisible,
        )
    }
}
