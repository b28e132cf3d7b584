/*
 * Draws the host's revenue screen from the view model's uiState: an error dialog when the state
 * holds an ErrorMessage, a toolbar whose back arrow calls backClick, and RevenueContentLayout
 * filling the rest. A pager state with one page per RevenueType is kept in step with the selected
 * revenue type by scrolling to that type's ordinal whenever it changes. RevenueTab draws a tab row
 * whose clicks report a RevenueType. RevenueInfo draws a list with the total, optional notices and
 * one row per car, with a loader over it while loading.
 */
package app.p2p.revenue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.CircularLoader
import designsystem.component.NavigationIcon
import designsystem.component.SingleButtonDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.hosting.revenue.domain.model.RevenueType
import ui.theme.TextStyles

/** The host's revenue this month and all time, a row per car, and the next payout. */
@Composable
fun HostingRevenueScreen(
    viewModel: HostingRevenueViewModel = hiltViewModel(),
    backClick: () -> Unit,
) {
    // Collection follows the lifecycle, so the state is not read while the screen is stopped.
    val viewState by viewModel.uiState.collectAsStateWithLifecycle()
    (viewState.dialog as? ErrorMessage)?.let { SingleButtonDialog(message = it.message, onDismiss = viewModel::clearError) }
    // The page count is read through a lambda, one page per RevenueType entry, so a new entry adds
    // a page.
    val pagerState = rememberPagerState(pageCount = { RevenueType.entries.size })
    // Keyed on the selected type, so the effect runs at first composition and again only when the
    // type changes; a new selection cancels a scroll still in progress.
    LaunchedEffect(viewState.selectedRevenueScreenType) {
        // The page index is the enum ordinal, so RevenueType's order must match the page order;
        // for example, the second entry scrolls to page 1.
        pagerState.animateScrollToPage(viewState.selectedRevenueScreenType.ordinal)
    }
    Scaffold(
        topBar = {
            CenteredToolbar(
                title = stringResource(R.string.hosting_revenue_label),
                navigationIcon = NavigationIcon.BackDark,
                onNavigationClick = backClick,
            )
        },
    ) { paddings ->
        Box(Modifier.padding(paddings).fillMaxSize()) {
            // Tab clicks only tell the view model; the pager moves once the new selection comes
            // back in the state and the effect above runs.
            RevenueContentLayout(viewState = viewState, onTabSelected = viewModel::selectRevenueType, pagerState = pagerState)
        }
    }
}

@Composable
internal fun RevenueTab(selectedRevenueTab: RevenueType, setSelectedRevenueTab: (RevenueType) -> Unit) {
    // The selected index is also the ordinal, so tabs and pager pages line up in enum order.
    TabRow(selectedTabIndex = selectedRevenueTab.ordinal) {
        // Only Current gets the current label; every other entry, including any added later, gets
        // the all-time label.
        RevenueType.entries.forEach { type ->
            Tab(
                selected = type == selectedRevenueTab,
                onClick = { setSelectedRevenueTab(type) },
                text = {
                    Text(stringResource(if (type == RevenueType.Current) R.string.hosting_revenue_current else R.string.hosting_revenue_all_time))
                },
            )
        }
    }
}

/**
 * The total always comes first, then the optional notices, then one row per revenue item with a
 * colour swatch, model, plate and amount.
 */
@Composable
internal fun RevenueInfo(
    isLoading: Boolean,
    isShowNoEarnings: Boolean,
    currency: String,
    totalEarning: String,
    revenue: List<RevenueItem>,
    nextPayoutDate: String? = null,
    payoutMethod: String? = null,
) {
    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            item { Text(text = totalEarning, style = TextStyles.headlineLarge) }
            // The no-earnings note is held back while loading, so it does not show before the data
            // arrives.
            if (isShowNoEarnings && !isLoading) {
                item { Text(text = stringResource(R.string.hosting_revenue_no_earnings), style = TextStyles.labelSmall) }
            }
            // The payout date and payout method rows are each left out when their value is null.
            nextPayoutDate?.let { date ->
                item { Text(text = stringResource(R.string.hosting_revenue_next_payout, date), style = TextStyles.labelSmall) }
            }
            payoutMethod?.let { method -> item { Text(text = stringResource(R.string.hosting_revenue_payout_account, method), style = TextStyles.labelSmall) } }
            items(revenue) { row ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.size(12.dp).background(row.color))
                    Column(Modifier.weight(1f).padding(start = 12.dp)) {
                        Text(text = row.carModel, style = TextStyles.labelSmall)
                        Text(text = row.plateNumber, style = TextStyles.labelSmall)
                    }
                    Text(text = row.revenue, style = TextStyles.labelSmall)
                }
            }
        }
        // The loader is drawn after the list inside the Box, so it sits centred on top and the
        // list stays visible under it.
        if (isLoading) CircularLoader(Modifier.align(Alignment.Center))
    }
}
