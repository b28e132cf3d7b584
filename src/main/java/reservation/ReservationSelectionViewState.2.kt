/*
 * Immutable snapshot of what the selection screen shows: price inputs, currency, loading flag,
 * picker lists and start indices.
 */
package reservation

import cyvalia.CheckboxesState

data class ReservationSelectionViewState(
    val minutePrice: Double = .0,
    val freeMinutes: Int = 0,
    val currencySymbol: String? = null,
    val isLoading: Boolean = false,
    val availableHours: CheckboxesState? = null,
    val availableMinutes: CheckboxesState? = null,
    val minutesStartIndex: Int = 0,
    val hoursStartIndex: Int = 0
)
