/*
 * Keeps one CarAvailabilitySelectionViewState in a StateFlow for the screen, built once from the
 * navigation arguments. Both requests set isLoading, run in viewModelScope and end in onResult,
 * which stores either a success action holding the new end or an error dialog. clearAction and
 * dismissDialog set those fields back to null.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.availabilityselection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carselection.CarAvailabilitySelectionViewState
import app.carselection.DialogState
import app.carselection.EnterCarVinViewState
import app.carselection.NavigateToCarDetails
import app.util.DateFormats
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import p2p.hosting.usecase.DisableCarUseCase
import p2p.hosting.usecase.DisableCarUseCaseParams
import p2p.hosting.usecase.EnableCarUseCase
import usecase2.UseCaseResult

/**
 * Sets when a hosted car stops being available: a picked day disables it from then on, "make
 * indefinitely available" enables it with no end. Either way the screen closes with the new end in
 * epoch seconds (null for none).
 */
class CarAvailabilitySelectionViewModel(
    private val disableCarUseCase: DisableCarUseCase,
    private val enableCarUseCase: EnableCarUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read while the view model is constructed, so a missing required argument makes creation
     * fail.
     */
    private val args = CarAvailabilitySelectionFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val mutableState =
        MutableStateFlow(
            CarAvailabilitySelectionViewState(
                // Today's midnight: only later days can be picked.
                minDateTimestamp = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis,
                carId = args.carId,
                initialDateTimestamp = args.availableUntil.takeIf { it > 0 }?.let { it * 1000 },
                maxDateTimestamp = args.maxDateTimestamp,
                initialDate = args.availableUntil.takeIf { it > 0 }?.let { DateFormats.carAvailability.format(Date(it * 1000)) } ?: "",
                plateNumber = args.plateNumber,
                screenMode = if (args.availableUntil > 0) ScreenMode.Information else ScreenMode.Calendar,
            ),
        )
    val uiState = mutableState.asStateFlow()

    fun onSetNewDateClicked() {
        mutableState.update { it.copy(screenMode = ScreenMode.Calendar) }
    }

    fun onCloseClicked() {
        // Closing goes through the same action field as success, so clearAction resets it too.
        mutableState.update { it.copy(action = NavigateToCarDetails) }
    }

    fun onMakeIndefinitelyAvailableClicked() {
        // Ignored while a request runs, so repeated taps send only one request.
        if (uiState.value.isLoading) return
        mutableState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // A null end tells the screen the car now has no availability end.
            onResult(enableCarUseCase.execute(uiState.value.carId), null)
        }
    }

    /** date: the picked day in milliseconds; nothing happens until a day is picked. */
    fun onConfirmDateClicked(date: Long?) {
        if (date == null || uiState.value.isLoading) return
        // Converts milliseconds to seconds by integer division: 1_700_000_000_999 becomes
        // 1_700_000_000, the same value sent to the use case.
        mutableState.update { it.copy(isLoading = true, newDateTimestamp = date / 1000) }
        viewModelScope.launch {
            onResult(disableCarUseCase.execute(DisableCarUseCaseParams(uiState.value.carId, date / 1000)), date / 1000)
        }
    }

    private fun onResult(result: UseCaseResult<Unit>, newEnd: Long?) {
        // Both branches clear isLoading, so new requests are accepted again after a failure.
        when (result) {
            is UseCaseResult.Success -> mutableState.update { it.copy(isLoading = false, action = EnterCarVinViewState(newEnd)) }
            is UseCaseResult.Error -> mutableState.update { it.copy(isLoading = false, dialog = DialogState(result.error.errorMessage)) }
        }
    }

    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }

    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }
}
