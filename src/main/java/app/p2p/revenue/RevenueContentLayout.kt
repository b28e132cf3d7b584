/*
 * Lays out the revenue screen as a white full-screen column, with a tab selector above a
 * horizontal pager. Each pager page shows a RevenueInfo fed from HostingRevenueViewState: page 0
 * uses the current-revenue fields and page 1 the all-time fields. The caller owns the PagerState
 * and the tab callback, so choosing a tab only reports the choice, and this layout never moves the
 * pager itself. scrollToPageAction moves the pager by using the selected type's ordinal as the
 * page index.
 */
package app.p2p.revenue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import lt.selnenex.spark.features.p2p.hosting.revenue.domain.model.RevenueType

@Composable
internal fun RevenueContentLayout(
    viewState: HostingRevenueViewState,
    onTabSelected: (RevenueType) -> Unit,
    pagerState: PagerState
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RevenueTab(
                selectedRevenueTab = viewState.selectedRevenueScreenType,
                setSelectedRevenueTab = onTabSelected
            )
            Spacer(modifier = Modifier.height(24.dp))
            // weight(1f) is the ColumnScope weight from the inner column, applied to the pager's
            // height.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { page ->
                when (page) {
                    0 -> RevenueInfo(
                        isLoading = viewState.processing,
                        isShowNoEarnings = viewState.currentRevenue == 0.0,
                        currency = viewState.currencySymbol,
                        totalEarning = viewState.currentRevenueText,
                        revenue = viewState.currentRevenueItems,
                        nextPayoutDate = viewState.nextPayoutDate,
                        payoutMethod = viewState.payoutMethod,
                    )

                    // The all-time page has its own loading flag and passes no payout date or
                    // payout method, so RevenueInfo uses its parameter defaults for those.
                    1 -> RevenueInfo(
                        isLoading = viewState.loadingAllTimeRevenue,
                        isShowNoEarnings = viewState.allTimeRevenue == 0.0,
                        currency = viewState.currencySymbol,
                        totalEarning = viewState.allTimeRevenueText,
                        revenue = viewState.allTimeRevenueItems
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}
