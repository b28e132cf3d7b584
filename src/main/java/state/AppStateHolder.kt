package state

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.Car

class AppStateHolder {
    /**
     * With no replay, new collectors get only later changes; the extra buffer slot lets tryEmit
     * succeed without suspending.
     */
    private val stateFlow = MutableSharedFlow<AppState>(
        extraBufferCapacity = 1, // Allows at least one latest value to be buffered
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val sharedStateFlow = stateFlow.asSharedFlow()

    var appState: AppState = AppState.empty
        /**
         * Every assignment, including reset and each hash update, is emitted to collectors.
         */
        private set(value) {
            field = value
            // A collector still busy with an earlier state gets this one next: the older buffered
            // state is dropped, not this newest one (dropped, the screens kept an old state until the
            // next poll, e.g. a car without its long-term offers).
            stateFlow.tryEmit(value)
        }

    /**
     * A car counts as active when it matches by id either the reservation car or the lease car;
     * null is never active.
     */
    fun isCarActive(car: Car?): Boolean {
        if (car == null) return false

        val reservationCar = appState.reservation?.car
        if (appState.reservation != null && reservationCar != null && reservationCar.id == car.id) {
            return true
        }

        // Has active lease with the requested car
        val lease = appState.lease
        val leaseCar = lease?.car
        return if (lease != null && leaseCar != null && leaseCar.id == car.id) {
            true
        } else {
            false
        }
    }

    fun reset() {
        appState = AppState.empty
    }

    fun updateAppState(appState: AppState) {
        this.appState = appState
    }

    fun updateCarsHash(hash: String) {
        appState = appState.copy(carsHash = hash)
    }

    fun updateModelsHash(hash: String) {
        appState = appState.copy(modelsHash = hash)
    }

    fun updateParkingHash(hash: String) {
        appState = appState.copy(parkingHash = hash)
    }

    fun updateRatesHash(hash: String) {
        appState = appState.copy(ratesHash = hash)
    }

    fun updateStationsHash(hash: String) {
        appState = appState.copy(stationsHash = hash)
    }
}
