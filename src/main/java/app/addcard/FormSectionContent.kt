package app.addcard

import lt.selnenex.spark.R
import suggestions.AddressSuggestion
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import designsystem.component.SparkInputField
import designsystem.component.SuggestionsPopup


/**
 * Renders the billing address section of the form.
 *
 * @param viewState Current form view state containing the address input and optional autocomplete suggestions.
 * @param onTextValueChanged Callback invoked when billing address text changes.
 * @param onFieldStateChanged Callback invoked when the billing address field state changes.
 * @param onDismiss Callback invoked when the autocomplete suggestions popup is dismissed.
 * @param onOptionClick Callback invoked when the user taps an autocomplete suggestion.
 */
class FormSectionContent(
    private val viewState: AddCardFormViewState,
    private val onTextValueChanged: (String) -> Unit,
    private val onFieldStateChanged: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val onOptionClick: (AddressSuggestion) -> Unit,
) {
    /**
     * The scope parameter is not used; the section lays itself out with its own Column, so it can
     * be placed in any lazy list item.
     */
    @Composable
    fun renderSection(scope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SparkInputField(
                label = stringResource(ui.R.string.billing_address),
                value = viewState.billingAddress,
                placeholder = stringResource(ui.R.string.enter_your_address),
                onValueChanged = onTextValueChanged,
                isRequired = true,
                iconRes = R.drawable.ic_baseline_location_city_24,
                onFocusChanged = onFieldStateChanged,
            )

            // The popup is only composed while the flag is true, so hiding it is done by clearing
            // the flag in the view state, not by the popup itself.
            if (viewState.addressSuggestionsVisible) {
                SuggestionsPopup(onDismissRequest = onDismiss) {
                    LazyColumn {
                        addOptionItems(viewState, onOptionClick)
                    }
                }
            }
        }
    }

    /**
     * Declared as an extension on LazyListScope so the items are added straight into the popup's
     * LazyColumn rather than wrapped in one item.
     */
    private fun LazyListScope.addOptionItems(
        viewState: AddCardFormViewState,
        onOptionClick: (AddressSuggestion) -> Unit,
    ) {
        for (option in viewState.addressSuggestions) {
            // Items are keyed by suggestion id, so ids must be unique within the list; a duplicate
            // id makes the lazy list throw at runtime. Keys also keep item state attached when the
            // list reorders.
            item(key = option.id) {
                // The click lambda captures this loop's option, so each row reports its own
                // suggestion.
                SuggestionListItem(
                    title = option.displayText,
                    onClick = { onOptionClick(option) },
                )
            }
        }
    }
}
