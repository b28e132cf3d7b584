/*
 * Renders the billing-address field and its suggestions popup in one column. Text edits and focus
 * changes leave through the two company-name callbacks. The popup appears only while
 * state.addressSuggestionsVisible is true, so it opens and closes only when that state changes.
 * Inside the popup, OptionsListContent lists state.addressSuggestions and reports a pick through
 * onSuggestionSelected, and a dismiss request calls onDismissSuggestions.
 */
package app.addcard

import lt.selnenex.spark.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import suggestions.AddressSuggestion
import designsystem.component.SparkInputField
import designsystem.component.SuggestionsPopup


internal class FormSectionItem(
    private val state: AddCardFormViewState,
    private val onCompanyNameChanged: (String) -> Unit,
    private val onCompanyNameFocusChanged: (Boolean) -> Unit,
    private val onDismissSuggestions: () -> Unit,
    private val onSuggestionSelected: (AddressSuggestion) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderSection() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val label: String = stringResource(R.string.spark_add_card_field_company_address)
            val hintText: String = stringResource(R.string.spark_add_card_field_company_address_hint)
            // The field shows billingAddress but reports edits through onCompanyNameChanged and
            // focus through onCompanyNameFocusChanged, so both of those callbacks carry address
            // input.
            SparkInputField(
                label = label,
                value = state.billingAddress,
                placeholder = hintText,
                singleLine = true,
                iconRes = R.drawable.address_field_icon,
                onValueChanged = onCompanyNameChanged,
                onFocusChanged = onCompanyNameFocusChanged
            )
            if (state.addressSuggestionsVisible) {
                SuggestionsPopup(
                    onDismissRequest = onDismissSuggestions
                ) {
                    // A fresh OptionsListContent is built on each recomposition of the popup
                    // content. It keeps only the values passed in, so nothing carries over between
                    // builds.
                    OptionsListContent(state, onSuggestionSelected).apply { renderContent() }
                }
            }
        }
    }
}
