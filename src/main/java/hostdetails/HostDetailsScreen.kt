/*
 * Shows the host's details as a copyable list with an agreement button, driven by the view model's
 * state. A keyed effect consumes state.action and passes it to the copy-message or agreement
 * callback, and state.dialog picks an error dialog. Taps go back to the view model: the copy icon
 * calls showCopyMessage, the button calls showAgreementDialog.
 */
package hostdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import lt.selnenex.spark.R
import ui.theme.TextStyles

/** The host's registered details; the account number can be copied, the agreement opened. */
@Composable
fun HostDetailsScreen(
    viewModel: HostDetailsViewModel,
    copyAccountNumber: (String) -> Unit,
    showCopyMessage: () -> Unit,
    openAgreement: (url: String, title: String) -> Unit,
    navigateBack: () -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val pendingAction = state.action
    // The effect is keyed on the action, so it reruns only when the action changes. clearAction
    // runs before the callback for every action.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                // ShowCopyMessage is an object, so it is matched by equality, while ShowAgreement
                // is matched by type.
                ShowCopyMessage -> showCopyMessage()
                is ShowAgreement -> openAgreement(action.url, action.title)
            }
        }
    }
    when (val dialog = state.dialog) {
        is DialogEvent -> SingleButtonDialog(message = dialog.message, onDismiss = viewModel::dismissDialog)
        // ErrorDialog carries no text, so the generic unknown-error string is shown; null shows no
        // dialog.
        ErrorDialog -> SingleButtonDialog(message = stringResource(R.string.error_unknown), onDismiss = viewModel::dismissDialog)
        null -> Unit
    }
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.hosting_menu_car_details),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = navigateBack,
            )
        },
    ) { paddings ->
        Column(Modifier.padding(paddings).fillMaxSize()) {
            // Weight 1f keeps the agreement button pinned below the list.
            Box(Modifier.fillMaxWidth().weight(1f)) {
                LazyColumn(Modifier.fillMaxSize()) {
                    // Fixed items from HostDetailsComposables come before and after the detail
                    // rows.
                    item(content = HostDetailsComposables.smallSpacerLambda)
                    // No key is given, so rows are identified by their position.
                    items(state.hostDetails) { item ->
                        HostDetailsRow(item) {
                            // The value is copied by the host callback before the view model is
                            // told.
                            copyAccountNumber(item.value)
                            viewModel.showCopyMessage()
                        }
                    }
                    item(content = HostDetailsComposables.largeSpacerLambda)
                }
                // The loader is drawn after the list, so it sits centred over the rows.
                if (state.isLoading) CircularLoader(Modifier.align(Alignment.Center))
            }
            SparkButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.host_details_agreement),
                onClick = viewModel::showAgreementDialog,
            )
        }
    }
}

@Composable
private fun HostDetailsRow(item: HostDetailsItem, onCopy: () -> Unit) {
    // Weight 1f lets the text column take the leftover width, which pushes the icon to the end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(text = stringResource(item.labelRes), style = TextStyles.labelSmall)
            Text(text = item.value, style = TextStyles.headlineSmall)
        }
        // Only the icon is clickable, not the row. The icon exists only when startDrawable is set,
        // so a row without one cannot be copied.
        item.startDrawable?.let { icon ->
            Image(painterResource(icon), contentDescription = null, modifier = Modifier.clickable(onClick = onCopy))
        }
    }
}
