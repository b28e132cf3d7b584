/*
 * Immutable state for the reservation picker: pricing, loading, and hour and minute checkbox
 * options.
 */
package reservation

import checkboxes.CheckboxesState
import checkboxes.CheckboxesStateDefaults

/**
 * Every field defaults to zero, false, empty string or empty checkbox state.
 */
data class ReservationSelectionViewState(
    val minutePrice: Double = 0.0,
    val freeMinutes: Int = 0,
    val currencySymbol: String = "",
    val isLoading: Boolean = false,
    val availableHours: CheckboxesState = CheckboxesStateDefaults.emptyState(),
    val availableMinutes: CheckboxesState = CheckboxesStateDefaults.emptyState(),
	val minutesStartIndex: Int = 0,
	val hoursStartIndex: Int = 0,
)
