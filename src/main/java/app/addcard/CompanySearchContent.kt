package app.addcard

import lt.selnenex.spark.R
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

import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany

/**
 * Renders the company search section of the form.
 *
 * @param viewState Current form view state containing the company name input and optional autocomplete suggestions.
 * @param onCompanyTextChanged Callback invoked when company name text changes.
 * @param onFieldStateChanged Callback invoked when the company name field state changes.
 * @param onDismiss Callback invoked when the autocomplete suggestions popup is dismissed.
 * @param onCompanyClick Callback invoked when the user taps an autocomplete suggestion.
 */
class CompanySearchContent(
    private val viewState: AddCardFormViewState,
    private val onCompanyTextChanged: (String) -> Unit,
    private val onFieldStateChanged: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val onCompanyClick: (AutoCompleteCompany) -> Unit,
) {
    /**
     * The scope parameter is not used; the section lays itself out with its own Column, so it can
     * be placed in any lazy list item.
     */
    @Composable
    fun renderCompanySection(scope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SparkInputField(
                label = stringResource(ui.R.string.company_name),
                value = viewState.companyName,
                placeholder = stringResource(ui.R.string.enter_company_name),
                onValueChanged = onCompanyTextChanged,
                isRequired = true,
                iconRes = R.drawable.ic_baseline_location_city_24,
                onFocusChanged = onFieldStateChanged,
            )

            // The popup is only composed while the flag is true, so dismissing it depends on
            // onDismiss clearing the flag in the view state.
            if (viewState.companySuggestionsVisible) {
                SuggestionsPopup(onDismissRequest = onDismiss) {
                    LazyColumn {
                        addCompanyItems(viewState, onCompanyClick)
                    }
                }
            }
        }
    }

    /**
     * Declared as an extension on LazyListScope so the items are added straight into the popup's
     * LazyColumn rather than wrapped in one item.
     */
    private fun LazyListScope.addCompanyItems(
        viewState: AddCardFormViewState,
        onCompanyClick: (AutoCompleteCompany) -> Unit,
    ) {
        for (company in viewState.companySuggestions) {
            // Items are keyed by company id, so ids must be unique within the suggestions; a
            // duplicate id makes the lazy list throw at runtime.
            item(key = company.code) {
                // The click lambda captures this loop's company, so each row reports the entry it
                // shows.
                SuggestionListItem(
                    title = company.name,
                    onClick = { onCompanyClick(company) },
                )
            }
        }
    }
}
