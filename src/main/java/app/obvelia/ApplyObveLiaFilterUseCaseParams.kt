/*
 * Carries the selected car ids and an optional date range to apply.
 */
package app.obvelia

import app.obvelia.model.DateRange

data class ApplyObveLiaFilterUseCaseParams(
    val selectedCarIds: Set<Int>,
    val dateFilterType: DateRange?,
)
