/*
 * Compose helpers that test whether a lazy list's last visible item sits a given distance from the
 * end, or apply a modifier only under a condition.
 */
package app.ui.lazyutil

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import kotlin.collections.lastOrNull

// The first item never counts as the last visible one.
fun LazyListState.isLastItemVisible(offset: Int = 1): Boolean {
    val lastItem = this.layoutInfo.visibleItemsInfo.lastOrNull()
    // With no visible items the result is false. With 5 items and offset 1, the result is true
    // when the last visible index is 4.
    return lastItem?.index != 0 && lastItem?.index == layoutInfo.totalItemsCount - offset

}

inline fun Modifier.conditional(
    condition: Boolean,
    modify: Modifier.() -> Modifier,
): Modifier =

    if (condition) this.modify()
    else this
