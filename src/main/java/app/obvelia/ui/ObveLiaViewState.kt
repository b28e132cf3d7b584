/*
 * An immutable snapshot of the trip list screen, whose computed properties derive paging and
 * empty-state flags from the stored fields.
 */
package app.obvelia.ui

import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

data class ObveLiaViewState(
    val inProgress: Boolean = false,
    val downloadInProgress: Boolean = false,
    val obveLia: List<TortaZa> = emptyList(),
    val page: Int = 1,
    val canLoadMore: Boolean = true,
    val action: ObveLiaAction? = null,
    val dialog: DialogEvent? = null,
    val filterSize: Int = -1,
    val hasDateFilter: Boolean = false
) {

    /**
     * A null value here is what stops loadObveLia from requesting any further pages.
     */
    val nextPage: Int? = if (canLoadMore) page else null

    val noResults = inProgress.not() && obveLia.isEmpty()

    /**
     * True once any trip is loaded, a filter count of zero or more is set, or a date filter is on.
     */
    val filtered = obveLia.isNotEmpty() || filterSize > -1 || hasDateFilter
}
