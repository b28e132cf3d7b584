package app.countries

/**
 * Starts idle with no countries until a load fills the list.
 */
data class SelectCountryViewState(
    val inProgress: Boolean = false,
    val supportedCountries: List<String> = emptyList()
)
