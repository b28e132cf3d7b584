/*
 * Draws BillingDetailsViewModel's state as a details page. It collects stateFlow, passes each
 * pending action to onAction once, shows a generic error dialog for MissingBillingItemDialog, and
 * lays out the selected item above two invoice buttons. Back and button clicks only call the view
 * model, and the screen passes on to onAction whatever action the state then holds.
 */
package billing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import billing.details.BillingDetailsAction
import billing.details.BillingDetailsViewModel
import billing.details.MissingBillingItemDialog
import cyderia.presentation.ButtonComponent
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.VerticalSpacer
import lt.selnenex.spark.R
import lt.selnenex.spark.features.membership.billinghistory.billingdetails.InvoiceType
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * The billing entry left in BillingStore, with a personal and a company invoice button. Each
 * action the view model sets is cleared before it is handed on, so it runs once.
 */
@Composable
fun MembershipBillingDetailsScreen(
    viewModel: BillingDetailsViewModel,
    onAction: (BillingDetailsAction) -> Unit,
) {
    val viewState by viewModel.stateFlow.collectAsStateWithLifecycle()
    val pendingAction = viewState.action
    // The effect is keyed on the action, so it runs again only when the action value changes.
    LaunchedEffect(pendingAction) {
        pendingAction?.let {
            // The action is cleared before it is handed on, so the same value is not delivered
            // twice by a recomposition.
            viewModel.clearAction()
            onAction(it)
        }
    }
    // The check is an equality check against MissingBillingItemDialog; any other dialog value
    // shows nothing here.
    if (viewState.dialog == MissingBillingItemDialog) {
        SingleButtonDialog(
            message = stringResource(R.string.something_went_wrong),
            onDismiss = { viewModel.dismissDialog() },
        )
    }
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = viewState.selectedBillingItemName,
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = { viewModel.navigateBack() },
            )
        },
        containerColor = ColorPalette.colorWhite,
        contentWindowInsets = WindowInsets(0.dp),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            // With no selected item, the subtitle and price are skipped and the buttons move up
            // under the 24dp spacer.
            viewState.selectedBillingItem?.let { item ->
                VerticalSpacer(16.dp)
                Text(text = item.subtitle, style = TextStyles.bodyLarge)
                VerticalSpacer(8.dp)
                Text(text = item.price, style = TextStyles.titleMedium)
            }
            VerticalSpacer(24.dp)
            // The personal invoice button selects InvoiceType.Personal in the view model.
            ButtonComponent(
                text = stringResource(R.string.billing_details_invoice_personal),
                containerColor = ColorPalette.colorNavy,
                contentColor = ColorPalette.colorWhite,
            ) { viewModel.selectInvoiceType(InvoiceType.Personal) }
            VerticalSpacer(12.dp)
            // The company invoice button selects InvoiceType.Company. Any follow-up screen comes
            // back as an action in the state.
            ButtonComponent(
                text = stringResource(R.string.billing_details_invoice_company),
                containerColor = ColorPalette.colorNavy,
                contentColor = ColorPalette.colorWhite,
            ) { viewModel.selectInvoiceType(InvoiceType.Company) }
        }
    }
}
