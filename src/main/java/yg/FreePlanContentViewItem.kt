package yg

import lt.selnenex.spark.shared.data.api.model.MaintenanceCar

/**
 * One row of the maintenance search: a car, the query text to highlight in its plate (empty for
 * none) and whether it comes from the search history.
 */
data class FreePlanContentViewItem(
    val car: MaintenanceCar,
    val highlight: String,
    val isHistory: Boolean,
)
