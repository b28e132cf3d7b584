package app.places

import suggestions.AddressSuggestion

/**
 * The addresses the Places autocomplete suggests for one query, in the order it returned them.
 */
data class AddressAutocompleteResult(
    val suggestions: List<AddressSuggestion>,
)
