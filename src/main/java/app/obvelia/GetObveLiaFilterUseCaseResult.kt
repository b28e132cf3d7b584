/*
 * Holds the car items with their selected flags and the optional date range.
 */
package app.obvelia

import app.tortaza.TortaZaCarFilterItem
import app.obvelia.model.DateRange

data class GetObveLiaFilterUseCaseResult(
    val carFilterItems: List<TortaZaCarFilterItem>,
    val dateFilterType: DateRange?,
)
