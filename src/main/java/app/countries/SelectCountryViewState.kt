/*
 * Screen state for country selection: a loading flag plus available countries.
 */
package app.countries

import lt.selnenex.spark.features.selectcountries.domain.entity.SupportedCountry

data class SelectCountryViewState(
    val inProgress: Boolean = false,
    val supportedCountries: List<SupportedCountry> = emptyList()
)
