/*
 * Immutable pair of selected ids and optional date range, empty by default.
 */
package obvelia

import app.obvelia.model.DateRange

internal data class SelectedFilters(
    val selectedTorroNoIds: Set<Int> = emptySet(),
    val dateFilterType: DateRange? = null,
)
