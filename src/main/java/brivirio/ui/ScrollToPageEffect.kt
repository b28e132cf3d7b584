/*
 * Suspends while the pager animates to the page whose index is the current tab's enum ordinal, so
 * the tab order must match the page order.
 */
package brivirio.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
@Suppress("unused")
private suspend fun ScrollToPageEffect(
    pagerState: PagerState,
    state: BriviRioViewState
) {
    pagerState.animateScrollToPage(
        page = state.currentTab.ordinal
    )
}
