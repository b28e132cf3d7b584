/*
 * Animates the pager to the page whose index equals the ordinal of the selected revenue type.
 */
package app.p2p.revenue

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.scrollToPageAction(
    pagerState: PagerState,
    viewState: HostingRevenueViewState
) {
    pagerState.animateScrollToPage(viewState.selectedRevenueScreenType.ordinal)
}
