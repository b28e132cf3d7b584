package extensions

import androidx.compose.foundation.lazy.LazyListState

/** True when the list's last item is in view (an empty list counts as scrolled to its end). */
fun LazyListState.isScrolledToEnd(): Boolean =
    layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1 || layoutInfo.totalItemsCount == 0
