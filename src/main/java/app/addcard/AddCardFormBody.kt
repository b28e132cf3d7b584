/*
 * Lays out the add-card form as one keyed LazyColumn, where each row wraps a field renderer fed
 * from AddCardFormViewState and one callback, so state flows down and every edit goes back up.
 * Which rows appear depends on two flags: the personal address row needs a profile without an
 * address and a non-company card, and the company rows need a company card.
 * scrollToInvalidFieldJob finds the focused row by these same keys among the visible items and
 * scrolls to it, so the keys in both places must match.
 */
package app.addcard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import suggestions.AddressSuggestion

/**
 * The form's list: promo text, holder, card number (with scan), expiry, CVV, the billing address
 * when the profile has none, the company-card switch with the company's country, name, code, VAT
 * number and address, then the add button, enabled once the form is valid.
 */
@Composable
fun AddCardFormBody(
    listState: LazyListState,
    viewState: AddCardFormViewState,
    verticalSpacing: Dp,
    onAddPaymentCardClicked: () -> Unit,
    onHolderNameChanged: (String) -> Unit,
    onCardNumberChanged: (String) -> Unit,
    onScanCardClicked: () -> Unit,
    onCardExpirationDateChanged: (String) -> Unit,
    onCardCvvChanged: (String) -> Unit,
    onAddressChanged: (String) -> Unit,
    onAddressSelected: (AddressSuggestion) -> Unit,
    onAddressFocusChanged: (isFocused: Boolean) -> Unit,
    onIsCompanyCardCheckboxClicked: () -> Unit,
    onCountrySelected: (Country) -> Unit,
    onCountryFieldClicked: () -> Unit,
    onCountryListDismissRequest: () -> Unit,
    onAddressSuggestionsDismissRequest: () -> Unit,
    onCompanySuggestionsDismissRequest: () -> Unit,
    onCompanyNameFocusChanged: (isFocused: Boolean) -> Unit,
    onCompanyNameChanged: (String) -> Unit,
    onCompanySelected: (AutoCompleteCompany) -> Unit,
    onCompanyCodeChanged: (String) -> Unit,
    onCompanyVATNumberChanged: (String) -> Unit,
    onFillTestDataClicked: () -> Unit,
) {
    // Keys tie each row's state to its field while the conditional rows come and go, and they are
    // what the scroll function searches for.
    LazyColumn(state = listState, contentPadding = PaddingValues(horizontal = 15.dp)) {
        item(key = "promo") { with(DescriptionItem(verticalSpacing, viewState)) { renderDescription() } }
        item(key = "holder") { with(ThirdTextFieldItem(viewState, onHolderNameChanged)) { renderItem() } }
        item(key = "number") { with(CardNumberFieldItem(viewState, onCardNumberChanged, onScanCardClicked)) { renderItem() } }
        item(key = "expiry") { with(ExpiryDateFieldItem(viewState, onCardExpirationDateChanged)) { renderItem() } }
        item(key = "cvv") { with(CvvFieldItem(viewState, onCardCvvChanged)) { renderItem() } }
        // Example: a profile with no address and isCompanyCard false shows the address row.
        // Turning on the company card removes it and shows companyAddress further down instead, so
        // at most one address row is ever on screen.
        if (!viewState.userProfileHasAddress && !viewState.isCompanyCard) {
            item(key = "address") {
                FormSectionContent(viewState, onAddressChanged, onAddressFocusChanged, onAddressSuggestionsDismissRequest, onAddressSelected)
                    .renderSection(this)
            }
        }
        item(key = "companyCard") { SwitchRowContent(onIsCompanyCardCheckboxClicked, viewState).renderRow(this) }
        if (viewState.isCompanyCard) {
            item(key = "country") {
                FooterContent(viewState, onCountrySelected, onCountryFieldClicked, onCountryListDismissRequest).renderFooter(this)
            }
            item(key = "company") {
                CompanySearchContent(viewState, onCompanyNameChanged, onCompanyNameFocusChanged, onCompanySuggestionsDismissRequest, onCompanySelected)
                    .renderCompanySection(this)
            }
            item(key = "companyCode") { with(FirstTextFieldItem(viewState, onCompanyCodeChanged)) { renderItem() } }
            item(key = "vat") { with(SecondTextFieldItem(viewState, onCompanyVATNumberChanged)) { renderItem() } }
            item(key = "companyAddress") {
                with(FormSectionItem(viewState, onAddressChanged, onAddressFocusChanged, onAddressSuggestionsDismissRequest, onAddressSelected)) {
                    renderSection()
                }
            }
        }
        item(key = "add") {
            SparkButton(
                modifier = Modifier.testTag("addCard"),
                text = stringResource(R.string.add_card),
                loading = viewState.isLoading,
                enabled = viewState.isFormValid,
                onClick = onAddPaymentCardClicked,
            )
        }
    }
}

/**
 * Brings the field being typed in (company name with the country list, or address) to the top of
 * the list, so its suggestions have room below it.
 */
suspend fun LazyListState.scrollToInvalidFieldJob(viewState: AddCardFormViewState) {
    // The company row wins when both are in play: with the country list open the key is company
    // even if the address field has focus. With nothing focused and no list open, the function
    // returns without scrolling.
    val key = when {
        viewState.isCompanyTextFieldFocused || viewState.showAvailableCountries -> "company"
        viewState.isAddressTextFieldFocused -> if (viewState.isCompanyCard) "companyAddress" else "address"
        else -> return
    }
    // Only items in visibleItemsInfo are searched, so a target row that is off screen is not found
    // and nothing scrolls. Example: the company field is focused and its row is visible at index
    // 7, so the list animates until item 7 sits at the top.
    val index = layoutInfo.visibleItemsInfo.firstOrNull { it.key == key }?.index ?: return
    animateScrollToItem(index)
}

/** One country in the country list. */
@Composable
fun CountryDropdownItem(country: Country, onCountrySelected: (Country) -> Unit) {
    SuggestionListItem(title = country.country, onClick = { onCountrySelected(country) })
}
