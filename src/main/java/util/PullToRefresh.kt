package util

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onEndReached] when the list is scrolled to its end (the next page of a paged list).
 */
fun RecyclerView.pullToRefresh(onEndReached: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                onEndReached()
            }
        }
    })
}
