/*
 * Draws the host's trip list from the view model's state and turns the state's one-shot action
 * into a call of the matching navigation callback. The filter button, list rows and invoice button
 * call view model methods. A footer item asks for more rows while canLoadMore is true. An error
 * dialog is shown while the state holds ErrorDialogEvent.
 */
package app.obvelia.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import app.util.formatNumber
import designsystem.component.CenteredToolbarColors
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import designsystem.component.SparkButton
import designsystem.component.SparkButtonGray
import designsystem.component.TopToolbar
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa
import ui.theme.ColorPalette
import ui.theme.TextStyles

/**
 * The host's trips, page by page, with the filter and the bulk invoice download; a trip opens its
 * details.
 */
@Composable
fun obveLiaScreen(
    viewModel: ObveLiaViewModel = hiltViewModel(),
    onTortaZaClick: (TortaZa) -> Unit,
    onOpenDownloadedFile: (Uri) -> Unit,
    onNavigateBack: () -> Unit,
    onFilterClick: () -> Unit,
) {
    // The state is collected only while the lifecycle is at least started, so actions set while
    // the screen is stopped wait until it starts again.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // clearAction clears the action, so the move happens once.
    val pendingAction = state.action
    // Keyed on the action itself, so a new action restarts the effect and a null action does
    // nothing.
    LaunchedEffect(pendingAction) {
        pendingAction?.let { action ->
            viewModel.clearAction()
            when (action) {
                is ObveLiaAction.OpenFile -> onOpenDownloadedFile(action.uri)
                ObveLiaAction.NavigateBack -> onNavigateBack()
                ObveLiaAction.NavigateToFilter -> onFilterClick()
                is ObveLiaAction.OpenTrip -> onTortaZaClick(action.tortaZa)
            }
        }
    }

    (state.dialog as? ErrorDialogEvent)?.let {
        // Only ErrorDialogEvent shows a dialog, and dismissing it calls clearDialog, which removes
        // it from the state.
        SingleButtonDialog(message = it.message, onDismiss = viewModel::clearDialog)
    }

    Scaffold(
        topBar = {
            TopToolbar(
                title = stringResource(R.string.hosting_menu_paid_plan),
                colors = CenteredToolbarColors.light(),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = viewModel::navigateBack,
            )
        },
        containerColor = ColorPalette.colorWhite,
    ) { paddings ->
        Column(Modifier.fillMaxSize().padding(paddings).padding(horizontal = 16.dp)) {
            // Marked selected when filterSize is above -1 or a month filter is set.
            SparkButtonGray(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.filters),
                selected = state.filterSize > -1 || state.hasDateFilter,
                onClick = viewModel::openFilter,
            )
            // weight(1f) lets the list take the height left between the filter button and the
            // bottom buttons.
            LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                items(state.obveLia) { trip ->
                    Column(Modifier.fillMaxWidth().clickable { viewModel.openTrip(trip) }.padding(vertical = 12.dp)) {
                        Text(text = "${trip.carModelName} ${trip.plateNumber}", style = TextStyles.bodyLarge)
                        Text(text = trip.formattedPeriod, style = TextStyles.bodySmall)
                        // The revenue is passed through formatNumber and followed by the trip's
                        // currency text.
                        Text(text = "${formatNumber(trip.revenue)} ${trip.currency}", style = TextStyles.bodySmall)
                    }
                }
                // Reaching the end loads the next page while there is one.
                if (state.canLoadMore) {
                    item {
                        // The key is the list size, so reload runs when the footer first appears
                        // and again only after the number of trips changes while the footer stays
                        // composed.
                        LaunchedEffect(state.obveLia.size) { viewModel.reload() }
                        if (state.inProgress) CircularLoader()
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // Disabled while no trips are listed, and shows loading while downloadInProgress is
            // true.
            SparkButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.invoices_title),
                loading = state.downloadInProgress,
                enabled = state.obveLia.isNotEmpty(),
                onClick = viewModel::downloadInvoices,
            )
            Spacer(Modifier.height(16.dp))
        }
    }
}
