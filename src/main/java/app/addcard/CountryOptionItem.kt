/*
 * Wraps one AddressSuggestion as a tappable SuggestionListItem titled with its displayText. A tap
 * hands that same suggestion object to onSelected and changes nothing else.
 */
package app.addcard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import suggestions.AddressSuggestion

internal class CountryOptionItem(
    private val suggestion: AddressSuggestion,
    private val onSelected: (AddressSuggestion) -> Unit
) {

    @Composable
    fun LazyItemScope.renderItem() {
        // The title shows only displayText, so two suggestions with equal text look the same here.
        SuggestionListItem(title = suggestion.displayText) {
            notifySelected(onSelected, suggestion)
        }
    }

    private fun notifySelected(
        onSelected: (AddressSuggestion) -> Unit,
        suggestion: AddressSuggestion
    ) {
        onSelected(suggestion)
    }
}
