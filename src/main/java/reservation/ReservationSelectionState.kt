/*
 * Keeps the selection view state in a single process-wide StateFlow. selectSlotById rebuilds it
 * with slot lists and a start index, and updatePrice copies price fields into it.
 */
package reservation

import slots.ReservationSlotsSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object ReservationSelectionState {
    private val _selectionFlow = MutableStateFlow(ReservationSelectionViewState())
    val selectionFlow: StateFlow<ReservationSelectionViewState> = _selectionFlow.asStateFlow()

    fun selectSlotById(slotId: Int) {
        val availableHours = ReservationSlotsSource.getMinimumHourlySlots()
        val availableMinutes = ReservationSlotsSource.getAvailableSlots()
        // Falls back to the first slot when the id is not in the list
        val minutesStartIndex = ReservationSlotsSource.getAvailableSlots()
            .indexOfFirst { it.value == slotId }
            .takeIf { it != -1 } ?: 0
        // Replacing the whole value resets minutePrice, freeMinutes, currencySymbol and isLoading
        // to their defaults until updatePrice runs again.
        _selectionFlow.value = ReservationSelectionViewState(
            availableHours = availableHours,
            availableMinutes = availableMinutes,
            minutesStartIndex = minutesStartIndex,
        )
    }

    fun updatePrice(price: Double, freeMinutes: Int, currencySymbol: String, isLoading: Boolean) {
        // update copies the current value, so the slot lists and start indices set earlier are
        // kept.
        _selectionFlow.update { state ->
            state.copy( minutePrice = price, freeMinutes = freeMinutes, currencySymbol = currencySymbol,isLoading = isLoading)
        }
    }
}
