/*
 * Builds the lazy list shown inside the suggestions popup. It adds one CountryOptionItem for each
 * entry of state.addressSuggestions, in list order, and passes the selection callback through
 * unchanged. An empty list gives an empty column.
 */
package app.addcard

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import suggestions.AddressSuggestion

internal class OptionsListContent(
    private val state: AddCardFormViewState,
    private val onSuggestionSelected: (AddressSuggestion) -> Unit
) {

    @Composable
    fun renderContent() {
        LazyColumn {
            addItems(state, onSuggestionSelected)
        }
    }

    private fun LazyListScope.addItems(
        state: AddCardFormViewState,
        onSuggestionSelected: (AddressSuggestion) -> Unit
    ) {
        state.addressSuggestions.forEach {
            // Each item is keyed by the suggestion's id, so ids must be unique within the list,
            // because LazyColumn rejects duplicate keys with an exception.
            item(key = it.id) {
                CountryOptionItem(
                    suggestion = it,
                    onSelected = onSuggestionSelected
                ).apply {
                    renderItem()
                }
            }
        }
    }
}
