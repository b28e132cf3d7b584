/*
 * Shows the personal-info step of a registration flow as a Compose screen. PersonalInfoFormScreen
 * gets a view model (from Hilt by default) and reads its UI state. It turns pending actions into
 * navigation and shows an error dialog when there is one. It then passes the state and the view
 * model's handlers to the stateless PersonalInfoFormUi. Each edit goes to the view model, which
 * emits new state, and the screen recomposes from that state.
 */
package app.personalinfo

import lt.selnenex.spark.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.SparkInputField
import designsystem.component.CenteredToolbar
import designsystem.component.LabeledCheckbox
import designsystem.component.NavigationIcon
import designsystem.component.PhoneNumberInputField
import lt.selnenex.spark.features.p2p.register.personalinfo.PersonalInfoFormViewModel
import ui.theme.ColorPalette
import designsystem.component.CenteredToolbarColors
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton

/**
 * Used as a zero-dp WindowInsets value, so the scaffold reserves no system-bar space itself.
 */
private const val NO_CONTENT_PADDING = 0

@Composable
fun PersonalInfoFormScreen(
    viewModel: PersonalInfoFormViewModel = hiltViewModel(),
    navigateToTimelineScreen: () -> Unit,
    navigateBack: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and every
    // new emission recomposes the screen.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()

    // The one-shot action is handled once, in an effect keyed on it rather than during
    // composition; resetting first clears it from the state.
    val pendingAction = viewState.action
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            viewModel.clearAction()
            // FinishAction goes on to the timeline and DismissAction goes back, both through the
            // lambdas the caller passed in.
            when (it) {
                FinishAction -> navigateToTimelineScreen()
                DismissAction -> navigateBack()
            }
        }
    }

    // The dialog stays on screen as long as the state holds a dialog. Its dismiss calls the view
    // model's navigateBack, not the screen's navigateBack lambda, so leaving from the dialog goes
    // through the view model.
    viewState.dialog?.let {
        SingleButtonDialog(message = it.message, onDismiss = viewModel::navigateBack)
    }

    // The toolbar back button is wired straight to the caller's navigateBack. Unlike the dialog,
    // it does not go through the view model.
    PersonalInfoFormUi(
        viewState = viewState,
        onContinueClicked = viewModel::submit,
        onBusinessNumberChanged = viewModel::onBusinessNumberChanged,
        onBankAccountChanged = viewModel::onBankAccountNumberChanged,
        onVatNumberChanged = viewModel::onVatNumberChanged,
        onVatNumberVisibilityChanged = viewModel::setVatPayer,
        onBackClicked = navigateBack,
    )
}

@Composable
fun PersonalInfoFormUi(
    viewState: PersonalInfoFormViewState,
    onContinueClicked: () -> Unit,
    onBusinessNumberChanged: (String) -> Unit,
    onBankAccountChanged: (String) -> Unit,
    onVatNumberChanged: (String) -> Unit,
    onVatNumberVisibilityChanged: (Boolean) -> Unit,
    onBackClicked: () -> Unit,
) {
    // The checkbox state lives only in this composable, not in viewState. With plain remember it
    // starts false whenever this composable enters composition again, and setVatPayer is told
    // about each toggle but its result is never read back here.
    var vatNumberVisible by remember { mutableStateOf(false) }
    Scaffold(
        // The sage is a light tint: white under it keeps the screen below from showing through.
        modifier = Modifier.background(ColorPalette.colorWhite),
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.personal_info_form_title),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = onBackClicked,
            )
        },
        containerColor = ColorPalette.colorSage,
        contentWindowInsets = WindowInsets(NO_CONTENT_PADDING.dp)
    ) { contentPadding ->
        // The scaffold reserves no insets; they are applied to the surface instead
        Surface(
            modifier = Modifier
                .padding(
                    WindowInsets.navigationBars.union(WindowInsets.ime).asPaddingValues()
                )
                .fillMaxSize(),
            color = ColorPalette.colorSage,
        ) {
            // The list takes the remaining height through weight, which keeps the button and
            // bottom spacer pinned below it.
            Column(
                Modifier
                    .background(ColorPalette.colorSage)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // contentPadding comes from the scaffold and includes the top bar's height, so the
                // first field starts below the toolbar.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 15.dp)
                        .padding(top = 5.dp, bottom = 20.dp),
                    contentPadding = contentPadding,
                ) {
                    // The name is for display only: the field is disabled and its change handler
                    // does nothing.
                    item {
                        SparkInputField(
                            value = viewState.name,
                            label = stringResource(R.string.name_input_field_label),
                            isEnabled = false,
                            onValueChanged = {}
                        )
                    }

                    // The phone number is also display only: both callbacks are no-ops and the
                    // field never shows an error.
                    item {
                        PhoneNumberInputField(
                            phoneNumber = viewState.phoneNumber,
                            phoneCode = viewState.phoneCode,
                            label = stringResource(R.string.personal_info_form_phone_number_input_field_text),
                            isError = false,
                            supportingText = stringResource(R.string.personal_info_phone_number_supporting_text),
                            onValueChanged = {},
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                            onPhoneCodeClicked = {}
                        )
                    }

                    // The supporting text shows the validation error when one is set, otherwise
                    // the default hint. Once the value is valid the field becomes read-only, so a
                    // validated business number can't be edited again on this screen.
                    item {
                        SparkInputField(
                            value = viewState.businessNumber.value,
                            label = stringResource(R.string.personal_info_form_business_number_input_field_text),
                            supportingText = viewState.businessNumber.errorMessage ?: stringResource(R.string.bnf_input_field_body),
                            onValueChanged = onBusinessNumberChanged,
                            isReadOnly = viewState.businessNumber.isValid
                        )
                    }

                    // The same error-or-hint and read-only-when-valid rules apply here. The fixed
                    // "LT" title is shown alongside the number, and the number keyboard is
                    // requested.
                    item {
                        SparkInputField(
                            value = viewState.bankAccountNumber.value,
                            label = stringResource(R.string.bank_account_number_input_field_text),
                            supportingText = viewState.bankAccountNumber.errorMessage ?: stringResource(R.string.personal_info_bank_account_number_supporting_text),
                            title = "LT",
                            onValueChanged = onBankAccountChanged,
                            isReadOnly = viewState.bankAccountNumber.isValid,
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                        )
                    }

                    // The spacer, checkbox and VAT field share one lazy item, so they scroll
                    // together and the VAT field appears right under the checkbox.
                    item {
                        Spacer(modifier = Modifier.height(24.dp))

                        LabeledCheckbox(
                            label = stringResource(R.string.add_vat_number),
                            checked = vatNumberVisible,
                            onValueChange = { checked ->
                                vatNumberVisible = checked
                                onVatNumberVisibilityChanged(checked)
                            }
                        )

                        // While hidden, the VAT field leaves composition after its exit animation.
                        // Its value stays in viewState.vatNumber, so ticking the box again shows
                        // the earlier input.
                        AnimatedVisibility(visible = vatNumberVisible) {
                            SparkInputField(
                                value = viewState.vatNumber.value,
                                label = stringResource(R.string.company_vat_number),
                                supportingText = viewState.vatNumber.errorMessage ?: stringResource(R.string.company_vat_number_valid_input),
                                onValueChanged = onVatNumberChanged,
                                isReadOnly = viewState.vatNumber.isValid
                            )
                        }
                    }
                }

                // The button's enabled state comes only from viewState.isSubmittable(), and the
                // loading flag is driven by the view model during submit.
                SparkButton(
                    Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth(),
                    stringResource(R.string.continue_button_text),
                    enabled = viewState.isSubmittable(),
                    loading = viewState.isLoading,
                    onClick = onContinueClicked,
                )

                // A fixed 20 dp gap under the button, inside the surface's navigation-bar and
                // keyboard padding.
                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                )
            }
        }
    }
}
