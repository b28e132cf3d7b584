/*
 * Immutable snapshot of the filter screen, replaced as a whole by ObveLiaFilterViewModel; the
 * selected indices point into availableMonths and availableYears and may be -1 when no option
 * matched.
 */
package app.obvelia.ui

import app.tortaza.TortaZaCarFilterItem
import lt.selnenex.spark.features.p2p.hosting.trips.presentation.DateFilter

data class ObveLiaFilterViewState(
    val inProgress: Boolean = false,
    val obveLiaFilter: List<TortaZaCarFilterItem> = emptyList(),
    val dialog: ObveLiaFilterDialog? = null,
    val action: ObveLiaFilterAction? = null,
    val dateFilter: DateFilter = DateFilter.None,
    val availableMonths: List<MonthOption> = emptyList(),
    val availableYears: List<YearOption> = emptyList(),
    val selectedMonthIndex: Int = 0,
    val selectedYearIndex: Int = 0
)
