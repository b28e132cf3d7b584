/*
 * Builds the add-card form screen with Compose. AddCardFormScreen reads the view model's UI state
 * in a lifecycle-aware way. While the screen is at least STARTED, it passes the view model's
 * one-off events on to navigation callbacks. It shows a dialog for the current dialog state and
 * hands each user action to a view model method through AddCardFormUi. AddCardFormUi wraps the
 * form body in a Scaffold with an optional toolbar and insets, and scrolls the list when focus,
 * the country list or the suggestions change. CountriesDropdownField and SuggestionListItem are
 * building blocks for the country picker and for suggestion rows.
 */
package app.addcard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import designsystem.component.SuggestionsPopup
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.selectcountries.domain.entity.Country
import suggestions.AddressSuggestion
import lt.selnenex.spark.shared.companyautocomplete.domain.entity.AutoCompleteCompany
import ui.theme.ColorPalette
import ui.theme.TextStyles
import designsystem.component.SingleButtonDialog

/**
 * Connects the view model to the stateless AddCardFormUi. Callers supply the navigation lambdas.
 * verticalSpacing, showTopBar and applyNavigationBarPadding are passed through unchanged.
 */
@Composable
fun AddCardFormScreen(
    viewModel: AddCreditCardViewModel = hiltViewModel(),
    onCreditCardAddedSuccessfully: () -> Unit,
    onCloseClicked: () -> Unit,
    on3DSRequested: (String) -> Unit,
    onScanCardClicked: () -> Unit,
    verticalSpacing: Dp = 0.dp,
    showTopBar: Boolean = false,
    applyNavigationBarPadding: Boolean = false,
) {

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Each new
    // state it receives causes the screen below to recompose.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so this effect starts once per entry into composition and uses the lifecycle
    // owner it captured then. repeatOnLifecycle restarts the inner block each time the lifecycle
    // reaches STARTED and cancels it when the lifecycle drops below STARTED.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The three lambdas map view model events to this screen's callbacks. The 3DS lambda
            // passes its String argument through unchanged.
            viewModel.observeUiEventsJob(
                onOpenScanCardActivity = {
                    onScanCardClicked()
                },
                onOpenAddCardStatusScreen = {
                    onCreditCardAddedSuccessfully()
                },
                on3DSRequested = {
                    on3DSRequested(it)
                }
            )
        }
    }

    // A dialog stays on screen for as long as viewState.dialog is non-null. Every dialog's dismiss
    // action goes to viewModel.dismissDialog.
    when (val dialog = viewState.dialog) {
        null -> Unit

        is AddCardFormDialogState.GenericError -> {
            // GenericError carries its own message text in the state.
            SingleButtonDialog(
                onDismiss = viewModel::dismissDialog,
                message = dialog.message,
            )
        }

        // NoInternetConnection is matched without `is`, so it is a single instance. Its text comes
        // from a fixed string resource.
        AddCardFormDialogState.NoInternetConnection -> {
            SingleButtonDialog(
                onDismiss = viewModel::dismissDialog,
                message = stringResource(R.string.check_connection_and_retry),
            )
        }
    }

    // The scan-card button is bound to requestCameraPermission, not to onScanCardClicked. The
    // caller's onScanCardClicked runs only through the onOpenScanCardActivity event above.
    // Dismissing the country list calls suppressSearchTemporarily.
    AddCardFormUi(
        viewState = viewState,
        showTopBar = showTopBar,
        applyNavigationBarPadding = applyNavigationBarPadding,
        verticalSpacing = verticalSpacing,
        onAddPaymentCardClicked = viewModel::submitCard,
        onHolderNameChanged = viewModel::setCardHolderName,
        onCardNumberChanged = viewModel::setCardNumberDigits,
        onScanCardClicked = viewModel::requestCameraPermission,
        onCardExpirationDateChanged = viewModel::setExpiry,
        onCardCvvChanged = viewModel::setCvv,
        onAddressChanged = viewModel::onAddressQueryChanged,
        onAddressSelected = viewModel::selectAddress,
        onAddressFocusChanged = viewModel::setAddressFocused,
        onIsCompanyCardCheckboxClicked = viewModel::toggleCompanyCard,
        onCountrySelected = viewModel::selectCountry,
        onCountryFieldClicked = viewModel::loadCountriesIfNeeded,
        onCountryListDismissRequest = viewModel::suppressSearchTemporarily,
        onAddressSuggestionsDismissRequest = viewModel::hideAddressSuggestions,
        onCompanySuggestionsDismissRequest = viewModel::hideCompanySuggestions,
        onCompanyNameFocusChanged = viewModel::setCompanyNameFocused,
        onCompanyNameChanged = viewModel::onCompanyQueryChanged,
        onCompanySelected = viewModel::selectCompany,
        onCompanyCodeChanged = viewModel::setCompanyCode,
        onCompanyVATNumberChanged = viewModel::setAddressLine,
        onFillTestDataClicked = viewModel::fillTestCard,
        onCloseClicked = {
            onCloseClicked()
        }
    )
}

/**
 * Holds no state of its own apart from scroll state and a coroutine scope. Everything shown comes
 * from viewState, and every input goes back out through a callback.
 */
@Composable
fun AddCardFormUi(
    viewState: AddCardFormViewState,
    showTopBar: Boolean,
    applyNavigationBarPadding: Boolean,
    verticalSpacing: Dp = 0.dp,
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
    onCloseClicked: () -> Unit,
) {
    // AddCardFormBody receives this same list state, so the scroll effect moves the list the body
    // actually renders.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The effect restarts whenever any of the five keys changes, including a suggestions list that
    // is no longer equal to its previous value.
    LaunchedEffect(
        viewState.isAddressTextFieldFocused,
        viewState.isCompanyTextFieldFocused,
        viewState.showAvailableCountries,
        viewState.companySuggestions,
        viewState.addressSuggestions,
    ) {
        // The job is launched in the remembered composition scope, not in the effect's own scope.
        // A key change that restarts the effect therefore does not cancel a scroll already in
        // progress; that job lives until this composable leaves composition.
        coroutineScope.launch {
            // Receives the whole current viewState, not just the keys that triggered the effect.
            listState.scrollToInvalidFieldJob(viewState)
        }
    }

    // The toolbar is shown only when showTopBar is true. The Surface below adds the union of
    // display cutout and IME insets (the larger value per side) on top of the Scaffold padding, so
    // the form shrinks to sit above the keyboard.
    Scaffold(
        topBar = {
            if (showTopBar) {
                CenteredToolbar(
                    title = stringResource(R.string.add_card),
                    navigationIcon = Icon.CloseDark,
                    onNavigationClick = onCloseClicked,
                )
            }
        },
        contentWindowInsets = when {
            // Without navigation bar padding, the insets are zero. paddingValues then carry only
            // the space taken by the top bar.
            applyNavigationBarPadding -> WindowInsets.navigationBars
            else -> WindowInsets(0.dp)
        }
    ) { paddingValues ->
        Surface(
            modifier = Modifier
                .background(ColorPalette.colorWhite)
                .padding(paddingValues)
                .padding(WindowInsets.displayCutout.union(WindowInsets.ime).asPaddingValues())
                .fillMaxHeight(),
            content = {
                AddCardFormBody(
                    listState = listState,
                    onAddPaymentCardClicked = onAddPaymentCardClicked,
                    verticalSpacing = verticalSpacing,
                    onHolderNameChanged = onHolderNameChanged,
                    onCardNumberChanged = onCardNumberChanged,
                    onScanCardClicked = onScanCardClicked,
                    onCardExpirationDateChanged = onCardExpirationDateChanged,
                    onCardCvvChanged = onCardCvvChanged,
                    onAddressChanged = onAddressChanged,
                    onAddressSelected = onAddressSelected,
                    onAddressFocusChanged = onAddressFocusChanged,
                    viewState = viewState,
                    onIsCompanyCardCheckboxClicked = onIsCompanyCardCheckboxClicked,
                    onCountrySelected = onCountrySelected,
                    onCountryFieldClicked = onCountryFieldClicked,
                    onCountryListDismissRequest = onCountryListDismissRequest,
                    onAddressSuggestionsDismissRequest = onAddressSuggestionsDismissRequest,
                    onCompanySuggestionsDismissRequest = onCompanySuggestionsDismissRequest,
                    onCompanyNameFocusChanged = onCompanyNameFocusChanged,
                    onCompanyNameChanged = onCompanyNameChanged,
                    onCompanySelected = onCompanySelected,
                    onCompanyCodeChanged = onCompanyCodeChanged,
                    onCompanyVATNumberChanged = onCompanyVATNumberChanged,
                    onFillTestDataClicked = onFillTestDataClicked,
                )
            })
    }
}

/**
 * Stateless dropdown. The caller owns expanded and must flip it in onClick and onDismissRequest,
 * because this function never changes it.
 */
@Composable
fun CountriesDropdownField(
    modifier: Modifier = Modifier,
    value: String,
    countries: List<Country>,
    onCountrySelected: (Country) -> Unit,
    onDismissRequest: () -> Unit,
    onClick: () -> Unit,
    expanded: Boolean = false,
) {
    Column {
        // The caller's modifier comes first in the chain. The 1dp underline, focusability, the
        // 56dp minimum height and the click handler are then added to it.
        Row(
            modifier = modifier
                .drawBehind {
                    // Using the full height as y puts the mint line on the bottom edge. It is
                    // drawn behind the row's content and spans the full width.
                    val y = size.height
                    drawLine(
                        color = ColorPalette.colorMint,
                        start = Offset(0f, y),
                        end = Offset(size.width, y),
                        strokeWidth = 1.dp.toPx()
                    )
                }
                .focusable(true)
                .defaultMinSize(minHeight = 56.dp)
                .clickable(onClick = onClick)
        ) {
            // With weights 0.5 and 1, the label takes one third of the row width and the value
            // area two thirds. For example, a 300dp row gives 100dp and 200dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 2.dp)
                    .weight(0.5f)
                    .align(Alignment.CenterVertically)
            ) {
                // A small label aligned to the top of its row, followed by a second string
                // resource in displayLarge style.
                Text(
                    text = stringResource(R.string.country_of_origin),
                    fontSize = 11.sp,
                    color = ColorPalette.colorSurfaceSoft,
                    modifier = Modifier
                        .align(Alignment.Top)
                        .padding(end = 3.dp)
                )
                Text(
                    text = stringResource(id = R.string.no_symbol),
                    style = TextStyles.displayLarge,
                )
            }
            Row(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                // An empty value shows the choose_option placeholder in overline style. A
                // non-empty value is shown in caption style.
                if (value.isEmpty()) {
                    Text(
                        text = stringResource(R.string.choose_option),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        style = TextStyles.overline
                    )
                } else {
                    Text(
                        text = value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                        style = TextStyles.caption
                    )
                }
                // The arrow turns 180 degrees while the list is expanded and rests at 0 otherwise.
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.rotate(if (expanded) 180f else 0f)
                )
            }
        }
        // The popup exists only while expanded. Its dismiss request is forwarded as-is; closing it
        // is left to the caller.
        if (expanded) {
            SuggestionsPopup(
                onDismissRequest = onDismissRequest
            ) {
                LazyColumn {
                    // Adds one item per country in list order, keyed by country.code. LazyColumn
                    // requires unique keys, so two countries with the same code cause an exception
                    // at runtime.
                    countries.forEach { country ->
                        item(key = country.code) {
                            // Selection is passed straight to onCountrySelected. Nothing here
                            // collapses the dropdown after a pick.
                            CountryDropdownItem(
                                country = country,
                                onCountrySelected = onCountrySelected
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Padding is applied before clickable, so only the area inside the 15dp horizontal and 8dp
 * vertical padding responds to taps.
 */
@Composable
fun SuggestionListItem(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 8.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.Top
    ) {
        // No line limit is set, so long titles wrap onto several lines.
        Text(text = title, style = TextStyles.labelSmall)
    }
}
