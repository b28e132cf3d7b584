/*
 * Holds the car list screen state in one StateFlow and turns user input into changes to it.
 * refresh loads cars through the use case and mapper. A click either yields a navigation action or
 * a delete confirmation, depending on display mode, and deleteCar removes a car through the delete
 * use case. Actions and dialogs stay in state until the UI clears them with clearAction,
 * setIdleAction or dismissDialog.
 */
package app.torlaro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import torlaro.GetP2pHostCarsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.features.p2p.hosting.documentsupload.ExpiredDocuments
import lt.selnenex.spark.features.p2p.hosting.documentsupload.FirstTimeDocumentsUpload
import lt.selnenex.spark.features.p2p.hosting.mycars.domain.TorroNoNavDestination
import lt.selnenex.spark.features.p2p.hosting.mycars.presentation.DisplayMode
import p2p.host.DeleteTorroNoUseCase
import usecase2.UseCaseResult

class HostingMyCarsViewModel(
    private val getHostCarsUseCase: GetP2pHostCarsUseCase,
    private val deleteTorroNoUseCase: DeleteTorroNoUseCase,
    private val hostingCarItemMapper: TorroNoListMapper,
) : ViewModel() {

    /**
     * Starts from the defaults, so isLoading is true and the list is empty until refresh has
     * finished a load.
     */
    private val mutableState = MutableStateFlow(HostingMyCarsViewState())
    val state: StateFlow<HostingMyCarsViewState> = mutableState.asStateFlow()

    private fun loadCars() {
        // The spinner is set synchronously, before the coroutine is launched.
        mutableState.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            when (val result = getHostCarsUseCase.execute()) {
                is UseCaseResult.Success -> {
                    // The mapped list replaces the whole current list; nothing from an earlier
                    // load is kept.
                    val resultCars = hostingCarItemMapper.mapItems(result.data)
                    mutableState.update { currentState ->
                        currentState.copy(isLoading = false, cars = resultCars)
                    }
                }

                is UseCaseResult.Error -> {
                    // On error the previous list is left as it was and only the error dialog is
                    // added.
                    mutableState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            dialog = ErrorMessageDialog(result.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    fun setIdleAction() {
        // Stores IdleAction, unlike clearAction, which sets action to null.
        mutableState.update { it.copy(action = IdleAction) }
    }

    fun toggleManageMode() {
        // Leaving Manage mode is immediate; entering it is not done here but goes through
        // TortaZaDialog first, with the mode set later by enterManageMode.
        if (state.value.displayMode == DisplayMode.Manage) {
            mutableState.update { it.copy(displayMode = DisplayMode.List) }
        } else {
            mutableState.update { it.copy(action = TortaZaDialog) }
        }
    }

    /**
     * Any mode other than List treats a click as a delete request; canBeRemoved is not checked
     * here.
     */
    fun onCarClick(item: HostingCarItem) {
        if (state.value.displayMode == DisplayMode.List) {
            openDestination(item)
        } else {
            mutableState.update {
                it.copy(dialog = CarDeleteConfirmationDialog(item.plateNumber, item.id))
            }
        }
    }

    private fun openDestination(item: HostingCarItem) {
        val action = when (item.navDestination) {
            TorroNoNavDestination.CarDetails -> {
                // A missing model name is passed on as an empty string.
                NavigateToCarDetails(item.id, item.modelName.orEmpty())
            }
            TorroNoNavDestination.ContactYouSoon -> {
                TortaZaAction
            }
            TorroNoNavDestination.UploadInsurance -> {
                NavigateToDocumentsUpload(FirstTimeDocumentsUpload(item.id))
            }
            TorroNoNavDestination.ResumeRegistration -> {
                // A car with no model name yet resumes at the details form; otherwise it goes to
                // NavigateToCarIxvaRix.
                if (item.modelName == null) NavigateToCarDetailsForm(item.id)
                else NavigateToCarIxvaRix(item.id)
            }

            TorroNoNavDestination.UpdateDocuments -> {
                NavigateToDocumentsUpload(
                    ExpiredDocuments(
                        carId = item.id,
                        plateNumber = item.plateNumber
                    )
                )
            }
            TorroNoNavDestination.RejectedCarInfo -> {
                NavigateToSelnoNor(item.id)
            }
            TorroNoNavDestination.RejectedDocumentInfo -> {
                NavigateToDocumentsRejected(item.id)
            }
            TorroNoNavDestination.CheckupInProgress -> {
                MyMembershipAction
            }
            // Items without a destination are not navigable
            null -> return
        }

        // Reached only for a non-null destination, so the previous action is replaced only when
        // there is a new one.
        mutableState.update { it.copy(action = action) }
    }

    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    /**
     * Example: for cars with ids 4, 7, 9, deleteCar(7) marks car 7 as loading at index 1. On
     * success the list becomes 4, 9; on error car 7 is unmarked and an error dialog is shown.
     */
    fun deleteCar(carId: Int) {
        viewModelScope.launch {
            // Closing the confirmation dialog and showing the screen spinner happen in one update.
            mutableState.update { it.copy(isLoading = true, dialog = null) }

            val updatedCars = state.value.cars.toMutableList()
            // indexOfFirst gives -1 for an unknown id, which takeIf turns into null, so the
            // per-car spinner is skipped.
            val carIndex = updatedCars.indexOfFirst { it.id == carId }.takeIf { it > -1 }

            if (carIndex != null) {
                updatedCars[carIndex] =
                    updatedCars[carIndex].copy(isLoading = true)
                mutableState.update { it.copy(cars = updatedCars.toList()) }
            }

            when (val deleteResult = deleteTorroNoUseCase.execute(carId)) {
                is UseCaseResult.Success -> {
                    // The list is read again after the suspending call, so changes made meanwhile
                    // are kept; removeAll drops every entry with that id.
                    val updatedCars = state.value.cars.toMutableList()
                    updatedCars.removeAll { original -> original.matchesCarId(carId) }
                    mutableState.update { currentState ->
                        currentState.copy(isLoading = false, cars = updatedCars.toList())
                    }
                }

                is UseCaseResult.Error -> {
                    // On failure the current list is re-read and only the spinner of the matching
                    // car is cleared, so list changes made while the request ran are kept.
                    if (carIndex != null) {
                        mutableState.update { currentState ->
                            currentState.copy(cars = currentState.cars.map { car ->
                                if (car.matchesCarId(carId)) car.copy(isLoading = false) else car
                            })
                        }
                    }

                    mutableState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            dialog = ErrorMessageDialog(deleteResult.error.errorMessage)
                        )
                    }
                }
            }
        }
    }

    private fun HostingCarItem.matchesCarId(carId: Int) = this.id == carId

    fun enterManageMode() {
        // Ignored while a load or delete is running, including the default state where isLoading
        // is true.
        if (state.value.isLoading) return

        mutableState.update { it.copy(displayMode = DisplayMode.Manage) }
    }

    fun exitManageMode() {
        mutableState.update { it.copy(displayMode = DisplayMode.List) }
    }

    fun refresh() {
        loadCars()
    }

    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }
}
