/*
 * Immutable state of the trips list, with values derived from paging and the list contents.
 */
package app.trips

import lt.selnenex.spark.shared.data.model.PastReservation

data class MyTripsViewState(val inProgress: Boolean = false,
                              val listItems: List<Any> = emptyList(),
                              val reservations: List<PastReservation> = emptyList(),
                              val page: Int = 1,
                              val canLoadMore: Boolean = true) {
    /**
     * Null means no further page should be requested.
     */
    val pageIfCanLoadMore: Int? get() = if (canLoadMore) page else null
    /**
     * This is computed once at construction, so it changes only through a new instance or a copy.
     */
    val showEmptyState: Boolean = !inProgress && listItems.isEmpty()
    val hasItems: Boolean = listItems.isNotEmpty()
}
