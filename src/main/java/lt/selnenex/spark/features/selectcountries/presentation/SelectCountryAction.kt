package lt.selnenex.spark.features.selectcountries.presentation

import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry

/**
 * One-off commands from the country view model to the screen.
 */
sealed class SelectCountryAction {
    data class NavigateToSignUp(val country: SupportedCountry) : SelectCountryAction()
    data class ShowMessage(val message: String) : SelectCountryAction()
}
