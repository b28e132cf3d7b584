/*
 * Autocomplete input: the query text plus optional country restriction settings.
 */
package app.places

data class AutocompleteParams(val query: String, val useProfileCountry: Boolean = false, val countries: List<String> = emptyList())
