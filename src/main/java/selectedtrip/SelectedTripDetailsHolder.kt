package selectedtrip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import lt.selnenex.spark.shared.data.model.PastReservation

/**
 * The trip opened from the trip history: the details screen updates it (an invoice was asked
 * for), and the history replaces its row with the update.
 */
class SelectedTripDetailsHolder {
    private val reservation = MutableStateFlow<PastReservation?>(null)

    fun reservationFlow(): Flow<PastReservation?> = reservation

    fun select(pastReservation: PastReservation?) {
        reservation.value = pastReservation
    }

    fun update(pastReservation: PastReservation) {
        reservation.value = pastReservation
    }
}
