/*
 * Renders the company details form from the view model's state and sends each edit, selection and
 * click back to it. A one-shot action in the state drives navigation: the screen clears it through
 * onActionHandled, then calls the matching callback. Fields and suggestion lists sit in a
 * scrolling column above a continue button held at the bottom, and an error dialog is drawn
 * whenever the state holds one.
 */
package companyinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.pribenex.FieldState
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import designsystem.component.PhoneNumberInputField
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import designsystem.component.SparkInputField
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.register.companyinfo.presentation.CompanyInfoFormViewModel
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * The company's details for hosting: name (with company suggestions), code, VAT number, address
 * (with address suggestions), phone, e-mail and bank account; continue registers the company.
 */
@Composable
fun CompanyInfoFormScreen(
    viewModel: CompanyInfoFormViewModel = hiltViewModel(),
    onRegisterNavigationAction: () -> Unit,
    onCountryCodeSelected: (preselectedPhoneCodeId: Long) -> Unit,
    onBackClick: () -> Unit,
) {
    // Collected with the lifecycle, so the state is not observed while the screen is below the
    // started state, and each new value recomposes the screen.
    val state by viewModel.state.collectAsStateWithLifecycle()

    val pendingAction = state.action
    // The effect is keyed on the action itself: once it is cleared the key changes, so a later
    // action equal to this one still starts the effect again instead of being skipped.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.onActionHandled()
            // Each action maps to one callback; EvviVo passes its phoneCodeId on as the code to
            // preselect.
            when (action) {
                MyMembershipAction -> onRegisterNavigationAction()
                TortaZaDialog -> onBackClick()
                is EvviVo -> onCountryCodeSelected(action.phoneCodeId)
            }
        }
    }

    // Drawn outside the Scaffold whenever the state holds a dialog; dismissing it goes through the
    // view model rather than being hidden here.
    state.dialog?.let { SingleButtonDialog(message = it.message, onDismiss = viewModel::dismissDialog) }

    // Zero content insets leave contentPadding with only the top bar's space, so system bar insets
    // are not added around the form.
    Scaffold(
        // The sage is a light tint: white under it keeps the screen below from showing through.
        modifier = Modifier.background(ColorPalette.colorWhite),
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.owned_by_company),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = viewModel::showTortaZaDialog,
            )
        },
        containerColor = ColorPalette.colorSage,
        contentWindowInsets = WindowInsets(0.dp),
    ) { contentPadding ->
        Column(Modifier.fillMaxSize().padding(contentPadding)) {
            // Weight 1 gives the list all the height left after the button and spacer, so the list
            // scrolls while the button stays at the bottom.
            LazyColumn(Modifier.fillMaxWidth().weight(1f).padding(horizontal = 15.dp)) {
                item { FormField(state.name, stringResource(R.string.company_name), viewModel::onNameChanged) }
                // Suggestions sit right under the name field, and an empty list adds no rows. Each
                // row shows name and code, and a tap passes the whole company to
                // onCompanySelected.
                items(state.companySuggestions) { company ->
                    Suggestion("${company.name} ${company.code}") { viewModel.onCompanySelected(company) }
                }
                item { FormField(state.companyCode, stringResource(R.string.personal_info_form_business_number_input_field_text), viewModel::onCompanyCodeChanged) }
                item { FormField(state.vatNumber, stringResource(R.string.company_vat_number), viewModel::onVatNumberChanged) }
                item { FormField(state.address, stringResource(R.string.common_address), viewModel::onAddressChanged) }
                items(state.addressSuggestions) { address ->
                    Suggestion(address.description) { viewModel.selectAddress(address) }
                }
                // Like FormField, the phone input turns read-only once its value is valid; a tap
                // on the code goes to the view model, not straight to the picker.
                item {
                    PhoneNumberInputField(
                        phoneNumber = state.phoneNumber.value,
                        phoneCode = state.phoneCode,
                        label = stringResource(R.string.common_phone),
                        readOnly = state.phoneNumber.isValid,
                        supportingText = state.phoneNumber.errorMessage,
                        onValueChanged = viewModel::onPhoneNumberChanged,
                        onPhoneCodeClicked = viewModel::showEvviVo,
                    )
                }
                item { FormField(state.email, stringResource(R.string.registration_email), viewModel::onEmailChanged) }
                // The "LT" of the account number is shown before the field; only digits are typed.
                item { FormField(state.bankAccountNumber, stringResource(R.string.bank_account_number_input_field_text), viewModel::onBankAccountNumberChanged, title = "LT") }
            }
            // Enabled only while the whole form is valid; its loading look follows isLoading.
            SparkButton(
                modifier = Modifier.padding(horizontal = 15.dp).fillMaxWidth(),
                text = stringResource(R.string.continue_button_text),
                loading = state.isLoading,
                enabled = state.isFormValid,
                onClick = viewModel::submit,
            )
            // Keeps a 20dp gap between the button and the bottom edge.
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * Maps a FieldState onto the input: its error message becomes the supporting text, and a field
 * marked valid is shown read-only. title is passed through and is null unless given.
 */
@Composable
private fun FormField(field: FieldState, label: String, onValueChanged: (String) -> Unit, title: String? = null) {
    SparkInputField(
        value = field.value,
        label = label,
        title = title,
        supportingText = field.errorMessage,
        onValueChanged = onValueChanged,
        isReadOnly = field.isValid,
    )
}

@Composable
private fun Suggestion(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the 12dp padding is part of the tap area across the full
    // width.
    Text(text = text, style = TextStyles.bodyLarge, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp))
}
