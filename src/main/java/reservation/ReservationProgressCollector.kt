/*
 * Turns each emitted duration into the paid amount, writing it and a flag into caller-owned
 * Compose state.
 */
package reservation

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ReservationProgressCollector(
    private val progress: MutableDoubleState,
    private val viewState: ReservationSelectionViewState,
    private val sumState: State<Int>,
    private val isLoading: MutableState<Boolean>
) : FlowCollector<Int> {
    // FlowCollector requires emit to be suspend
    override suspend fun emit(value: Int) {
        // Charges only minutes beyond freeMinutes: 30 free, sum 90 and price 0.5 give (90 - 30) *
        // 0.5 = 30.0.
        progress.doubleValue = if (value > viewState.freeMinutes) (sumState.value - viewState.freeMinutes) * viewState.minutePrice else 0.0
        isLoading.value = value > viewState.freeMinutes
    }
}
