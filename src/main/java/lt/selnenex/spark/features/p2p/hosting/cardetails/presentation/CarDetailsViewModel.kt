/*
 * Drives a host's car-details screen by loading one car's details by id and mapping them into a
 * single CarDetailsViewState, which is exposed read-only as uiState. Each user operation
 * (availability toggle, lock, unlock, availability edit, rental end) raises an in-progress flag,
 * runs a use case in viewModelScope, writes a dialog or action into the state, and then reloads
 * through fetchCarDetails. That reload goes through updateFromDetails, which rebuilds every
 * derived field from the fetched TorroNoDetails. A dialog or action stays in the state until
 * clearNotice or clearAction resets it to null. Disabling takes two steps: turning the toggle off
 * only shows ClearedNotice, and onDisableConfirmed makes the actual call.
 */
package lt.selnenex.spark.features.p2p.hosting.cardetails.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cardetails.CarDetailsItem
import app.cardetails.CarDetailsViewState
import app.cardetails.CarDisabledNotice
import app.cardetails.CarFreeNotice
import app.cardetails.CarOccupiedNotice
import app.cardetails.ClearedNotice
import app.cardetails.CustomCarAvailabilityDateSaved
import app.cardetails.DialogDismissed
import app.cardetails.ErrorNotice
import app.cardetails.LocationNotice
import app.cardetails.LocationUnknownNotice
import app.cardetails.NavigateToEditAvailability
import app.cardetails.PhotosRequiredNotice
import app.util.orFalse
import p2p.host.GetTorroNoDetailsUseCase
import app.torrono.TorroNoDetails
import p2p.hosting.usecase.CancelCarDisableUseCase
import p2p.hosting.usecase.CarPhotosCheckUseCase
import p2p.hosting.usecase.DisableCarUseCase
import p2p.hosting.usecase.DisableCarUseCaseParams
import p2p.hosting.usecase.LockCarUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoLockStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.hosting.cardetails.domain.model.CarPhotosRequiredError
import usecase2.UseCaseResult
import app.util.DateFormats
import app.util.ResourceProvider
import app.util.formatNumber
import java.util.Date
import java.util.TimeZone
import kotlin.math.min

/**
 * enableCarUseCase is a CarPhotosCheckUseCase and is the call enableCar makes, and
 * unlockTorroNoUseCase is a CancelCarDisableUseCase and is the call unlockCar makes.
 */
class CarDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val disableCarUseCase: DisableCarUseCase,
    private val getTorroNoDetailsUseCase: GetTorroNoDetailsUseCase,
    private val enableCarUseCase: CarPhotosCheckUseCase,
    private val carStatusResolver: CarStatusResolver,
    private val lockTorroNoUseCase: LockCarUseCase,
    private val unlockTorroNoUseCase: CancelCarDisableUseCase,
) : ViewModel() {

    /**
     * The state is seeded from the navigation arguments, so carId and modelName are present before
     * any network call. carId is never changed afterwards, and every use case below reads it from
     * the state.
     */
    private val mutableState =
        MutableStateFlow(
            CarDetailsViewState(
                carId = CarDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).carId,
                modelName = CarDetailsFragmentArgs.fromSavedStateHandle(savedStateHandle).carModel,
            ),
        )
    val uiState = mutableState.asStateFlow()

    init {
        // The initial load is the only place isLoading is raised. Until it clears, lockCar and
        // unlockCar return early.
        viewModelScope.launch {
            mutableState.update { it.copy(isLoading = true) }

            // If this call fails, the state keeps only the argument-seeded carId and modelName,
            // and it gains an error dialog.
            when (val result = getTorroNoDetailsUseCase.execute(mutableState.value.carId)) {
                is UseCaseResult.Success -> {
                    updateFromDetails(result.data)
                    mutableState.update { it.copy(isLoading = false) }
                }

                is UseCaseResult.Error ->
                    mutableState.update {
                        it.copy(
                            isLoading = false,
                            dialog = ErrorNotice(result.error.errorMessage),
                        )
                    }
            }
        }
    }

    /**
     * The guard only prevents a new launch while a change is already in progress. The flag itself
     * is raised inside the coroutine.
     */
    private fun disableCar() {
        if (uiState.value.availabilityStateChangeInProgress) return

        viewModelScope.launch {
            mutableState.update { it.copy(availabilityStateChangeInProgress = true) }

            val params = DisableCarUseCaseParams(uiState.value.carId)
            when (val result = disableCarUseCase.execute(params)) {
                is UseCaseResult.Success ->
                    when (uiState.value.carStatus) {
                        TorroNoStatus.Occupied ->
                            mutableState.update {
                                it.copy(
                                    dialog = CarOccupiedNotice(uiState.value.plateNumber),
                                    availabilityStateChangeInProgress = false,
                                    availabilityNote = resourceProvider.getString(R.string.car_occupied_availability_updated_to_next_trip),
                                )
                            }

                        else ->
                            mutableState.update {
                                it.copy(
                                    dialog = CarDisabledNotice(uiState.value.plateNumber),
                                    availabilityStateChangeInProgress = false,
                                    carStatus = TorroNoStatus.Disabled,
                                )
                            }
                    }

                is UseCaseResult.Error ->
                    mutableState.update {
                        it.copy(
                            dialog = ErrorNotice(result.error.errorMessage),
                            availabilityStateChangeInProgress = false,
                        )
                    }
            }

            // The reload runs after success and after error alike, so any locally set carStatus is
            // replaced by the fetched value.
            fetchCarDetails()
        }
    }

    /**
     * There is no re-entry guard here; onToggleEnabled is the caller that checks
     * availabilityStateChangeInProgress first. Success is handled by onEnableResult(enabled =
     * true).
     */
    private fun enableCar() {
        viewModelScope.launch {
            mutableState.update { it.copy(availabilityStateChangeInProgress = true) }

            when (val result = enableCarUseCase.execute(uiState.value.carId)) {
                is UseCaseResult.Success -> onEnableResult(enabled = true)

                is UseCaseResult.Error ->
                    if (result.error is CarPhotosRequiredError) {
                        mutableState.update {
                            it.copy(action = PhotosRequiredNotice(uiState.value.carId))
                        }
                    } else {
                        mutableState.update {
                            it.copy(
                                dialog = ErrorNotice(result.error.errorMessage),
                                availabilityStateChangeInProgress = false,
                            )
                        }
                    }
            }
        }
    }

    /**
     * Every call adds the same nine rows in a fixed order: charging, remaining distance, lock
     * state, VIN, lifetime distance, registration, technical inspection, insurance and battery.
     * Only their values vary.
     */
    private fun buildDetailRows(details: TorroNoDetails): List<CarDetailsItem> {
        val list = mutableListOf<CarDetailsItem>()
        val chargingValue =
            if (details.isCharging) {
                resourceProvider.getString(R.string.yes)
            } else {
                resourceProvider.getString(R.string.no)
            }
        // This picks a string resource id, which is resolved when the lock row is added. Any lock
        // status other than Locked or Unlocked falls to the unknown label.
        val lockStatusValue =
            when (details.lockStatus) {
                TorroNoLockStatus.Locked -> R.string.car_lock_active
                TorroNoLockStatus.Unlocked -> R.string.car_lock_inactive
                else -> R.string.unknownn
            }
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.car_charging_status),
                chargingValue,
            ),
        )
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.remaining_distance_label),
                "${details.distanceUntilRecharge} ${resourceProvider.getString(R.string.km)}",
            ),
        )
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.car_lock_state),
                resourceProvider.getString(lockStatusValue),
            ),
        )
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.car_vin),
                details.vin,
            ),
        )
        // toInt truncates, so 1234.9 is shown as "1234 km".
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.car_traveled_overall),
                "${details.lifetimeDistanceKm.toInt()} ${resourceProvider.getString(R.string.km)}",
            ),
        )
        // validUntil is in seconds and is multiplied by 1000 for Date, so 1_700_000_000 becomes
        // 1_700_000_000_000 ms. A missing, zero or negative value gives an empty string instead of
        // a date.
        val registrationDate =
            details.documents
                ?.carRegistration
                ?.validUntil
                ?.takeIf { it > 0 }
                ?.let { DateFormats.carDetailsDates.format(Date(it * 1000)) }
                ?: ""
        // Document rows take a third value that is the under-review label only when that
        // document's status is UnderReview, and null otherwise. The same pattern repeats for
        // inspection and insurance below.
        val registrationStatus =
            if (details.documents
                    ?.carRegistration
                    ?.status ==
                TorroNoDocumentStatus.UnderReview
            ) {
                resourceProvider.getString(R.string.under_review)
            } else {
                null
            }
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.manage_car_registration),
                registrationDate,
                registrationStatus,
            ),
        )
        val technicalInspectionDate =
            details.documents
                ?.carTechnicalInspection
                ?.validUntil
                ?.takeIf { it > 0 }
                ?.let { DateFormats.carDetailsDates.format(Date(it * 1000)) }
                ?: ""
        val technicalInspectionStatus =
            if (details.documents
                    ?.carTechnicalInspection
                    ?.status ==
                TorroNoDocumentStatus.UnderReview
            ) {
                resourceProvider.getString(R.string.under_review)
            } else {
                null
            }
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.manage_car_technical_inspection),
                technicalInspectionDate,
                technicalInspectionStatus,
            ),
        )
        val insuranceDate =
            details.documents
                ?.carInsurance
                ?.validUntil
                ?.takeIf { it > 0 }
                ?.let { DateFormats.carDetailsDates.format(Date(it * 1000)) }
                ?: ""
        val insuranceStatus =
            if (details.documents
                    ?.carInsurance
                    ?.status ==
                TorroNoDocumentStatus.UnderReview
            ) {
                resourceProvider.getString(R.string.under_review)
            } else {
                null
            }
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.manage_car_insurance),
                insuranceDate,
                insuranceStatus,
            ),
        )
        // The battery value goes through formatNumber with 1, and the percent mark is appended
        // after a space.
        val batteryValue = formatNumber(details.battery, 1)
        list.add(
            CarDetailsItem(
                resourceProvider.getString(R.string.car_battery_charge),
                "$batteryValue ${resourceProvider.getString(R.string.percent_mark)}",
            ),
        )
        // toList hands the state a read-only copy, so the builder list cannot be changed through
        // the state.
        return list.toList()
    }

    /**
     * All fields derived from the details are written in one state update, so observers never see
     * a half-updated mix.
     */
    private fun updateFromDetails(details: TorroNoDetails) {
        val inspectionUntil = details.documents?.carTechnicalInspection?.validUntil
        val insuranceUntil = details.documents?.carInsurance?.validUntil
        val registrationUntil = details.documents?.carRegistration?.validUntil

        // Missing or non-positive expiries become Long.MAX_VALUE so they never win the min below.
        // For example, inspection 200, insurance null and registration 0 gives 200; if all three
        // are missing the min stays MAX_VALUE and maxPossible is null.
        val inspectionDate = inspectionUntil?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val insuranceDate = insuranceUntil?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val registrationDate = registrationUntil?.takeIf { it > 0 } ?: Long.MAX_VALUE

        // Earliest positive document expiry, or null when none is set
        val maxPossible =
            min(inspectionDate, min(insuranceDate, registrationDate)).takeIf { it < Long.MAX_VALUE }
        val carDetails = buildDetailRows(details)
        // displayDate is null exactly when disableAt is null, and that null also drives the else
        // branch of auxiliaryText.
        val displayDate =
            details.disableAt?.let { time ->
                DateFormats.carAvailability.format(Date(time * 1000))
            }
        // When the resolver returns null, the defaults are canEnableCar true, empty labels, no
        // colour and no warning icon.
        val resolved = carStatusResolver.resolve(details.status, details.documents)
        // A disableAt already in the past on an occupied car takes precedence over the
        // available-until text. For example, disableAt 1000 becomes 1_000_000 ms, which is earlier
        // than now, so the next-trip note is chosen.
        val auxiliaryText =
            if (details.disableAt != null &&
                details.disableAt * 1000 < Date().time &&
                details.status == TorroNoStatus.Occupied
            ) {
                resourceProvider.getString(R.string.car_occupied_availability_updated_to_next_trip)
            } else if (displayDate != null) {
                resourceProvider.getFormattedString(R.string.available_until, displayDate)
            } else {
                null
            }
        mutableState.update {
            it.copy(
                modelName = details.modelName,
                plateNumber = details.plateNumber,
                carStatus = details.status,
                canEnableCar = resolved?.canEnableCar ?: true,
                carStatusLabel = resolved?.statusLabel ?: "",
                carStatusLabelColor = resolved?.statusColor,
                carOccupationLabel = resolved?.occupationLabel ?: "",
                showWarningIcon = (resolved?.showWarningIcon).orFalse(),
                availableUntilTimestamp = details.disableAt,
                availableUntilDate = displayDate,
                carLocation = details.location,
                maxPossibleAvailabilityTimestamp = maxPossible,
                carDetails = carDetails,
                availabilityNote = auxiliaryText,
            )
        }
    }

    /**
     * The reload launches its own coroutine, so callers go on without waiting. It does not touch
     * isLoading, and on failure it only adds an error dialog, keeping the existing details.
     */
    private fun fetchCarDetails() {
        viewModelScope.launch {
            when (val result = getTorroNoDetailsUseCase.execute(mutableState.value.carId)) {
                is UseCaseResult.Success -> updateFromDetails(result.data)
                is UseCaseResult.Error ->
                    mutableState.update {
                        it.copy(
                            dialog = ErrorNotice(result.error.errorMessage),
                        )
                    }
            }
        }
    }

    fun clearAction() {
        mutableState.update { it.copy(action = null) }
    }

    fun clearNotice() {
        mutableState.update { it.copy(dialog = null) }
    }

    /**
     * Dismissal is reported as a DialogDismissed action; the dialog field itself is left for
     * clearNotice to reset.
     */
    fun dismissDialog() {
        mutableState.update { it.copy(action = DialogDismissed) }
    }

    /**
     * enableCar calls this with true after a successful use case. With false it only lowers the
     * in-progress flag, and both paths reload.
     */
    fun onEnableResult(enabled: Boolean) {
        if (enabled) {
            mutableState.update {
                it.copy(
                    dialog = CarFreeNotice(uiState.value.plateNumber),
                    availabilityStateChangeInProgress = false,
                    carStatus = TorroNoStatus.Free,
                )
            }
        } else {
            mutableState.update {
                it.copy(availabilityStateChangeInProgress = false)
            }
        }
        fetchCarDetails()
    }

    /**
     * The pending notice is cleared before disabling starts, so the confirmation dialog is gone
     * while the call runs.
     */
    fun onDisableConfirmed() {
        clearNotice()
        disableCar()
    }

    /**
     * With no document expiry known, the limit falls back to the current time. Example: a UTC+2
     * offset is 7_200_000 ms, so 100 seconds becomes 100_000 + 7_200_000 = 7_300_000.
     */
    fun editAvailability() {
        val currentOffset = TimeZone.getDefault().getOffset(Date().time)
        // Seconds to milliseconds, shifted by the local time zone offset
        val maxAvailabilityTimestamp =
            uiState.value.maxPossibleAvailabilityTimestamp
                ?.let { it * 1000 + currentOffset } ?: Date().time
        mutableState.update {
            it.copy(
                action =
                    NavigateToEditAvailability(
                        uiState.value.carId,
                        uiState.value.plateNumber,
                        uiState.value.availableUntilTimestamp,
                        maxAvailabilityTimestamp,
                    ),
            )
        }
    }

    /**
     * The toggle is ignored while a change runs or when canEnableCar is false.
     * availableUntilTimestamp is in seconds and is compared with now in milliseconds.
     */
    fun onToggleEnabled(enabled: Boolean) {
        if (uiState.value.availabilityStateChangeInProgress || !uiState.value.canEnableCar) return
        val end = uiState.value.availableUntilTimestamp
        // For an occupied car whose availability end has passed, the occupied notice is shown
        // whichever way the toggle moved, and no use case runs.
        if (end != null && end * 1000 < Date().time && uiState.value.carStatus == TorroNoStatus.Occupied) {
            mutableState.update {
                it.copy(
                    dialog = CarOccupiedNotice(uiState.value.plateNumber),
                    availabilityStateChangeInProgress = false,
                    availabilityNote = resourceProvider.getString(R.string.car_occupied_availability_updated_to_next_trip),
                )
            }
        } else if (enabled) {
            enableCar()
        } else {
            // Turning availability off only asks for confirmation; the disable call happens in
            // onDisableConfirmed.
            mutableState.update {
                it.copy(
                    dialog = ClearedNotice(uiState.value.plateNumber),
                )
            }
        }
    }

    /**
     * Lock and unlock exclude each other and are blocked during the initial load.
     */
    fun lockCar() {
        val currentState = uiState.value
        if (currentState.isLoading || currentState.lockInProgress || currentState.unlockInProgress) return

        // The flag is set before the launch, so a second call made before the coroutine starts
        // already sees it and returns.
        mutableState.update { it.copy(lockInProgress = true) }

        viewModelScope.launch {
            when (val result = lockTorroNoUseCase.execute(uiState.value.carId)) {
                is UseCaseResult.Success -> {
                    mutableState.update { it.copy(lockInProgress = false) }
                    // Only a successful lock triggers a reload; an error clears the flag and shows
                    // the message without one.
                    fetchCarDetails()
                }

                is UseCaseResult.Error ->
                    mutableState.update {
                        it.copy(
                            lockInProgress = false,
                            dialog = ErrorNotice(result.error.errorMessage),
                        )
                    }
            }
        }
    }

    /**
     * timestamp is in seconds. A positive value updates the shown date right away, before the
     * reload replaces it with the fetched disableAt.
     */
    fun setRentalEnd(timestamp: Long) {
        if (timestamp > 0) {
            val formattedDate = DateFormats.carAvailability.format(Date(timestamp * 1000))
            mutableState.update {
                it.copy(
                    dialog = CustomCarAvailabilityDateSaved(uiState.value.plateNumber, formattedDate),
                    availableUntilTimestamp = timestamp,
                    availableUntilDate = formattedDate,
                )
            }
        } else {
            // A zero or negative timestamp clears both availability fields and shows
            // LocationUnknownNotice.
            mutableState.update {
                it.copy(
                    dialog = LocationUnknownNotice(uiState.value.plateNumber),
                    availableUntilTimestamp = null,
                    availableUntilDate = null,
                )
            }
        }
        fetchCarDetails()
    }

    fun showLocation() {
        // With no known location this returns without setting any action.
        val location = uiState.value.carLocation ?: return
        mutableState.update { it.copy(action = LocationNotice(location)) }
    }

    /**
     * This mirrors lockCar and shares its guard, so an unlock cannot start while a lock is running
     * or the reverse.
     */
    fun unlockCar() {
        val currentState = uiState.value
        if (currentState.isLoading || currentState.lockInProgress || currentState.unlockInProgress) return

        mutableState.update { it.copy(unlockInProgress = true) }

        viewModelScope.launch {
            when (val result = unlockTorroNoUseCase.execute(uiState.value.carId)) {
                is UseCaseResult.Success -> {
                    mutableState.update { it.copy(unlockInProgress = false) }
                    fetchCarDetails()
                }

                is UseCaseResult.Error ->
                    mutableState.update {
                        it.copy(
                            unlockInProgress = false,
                            dialog = ErrorNotice(result.error.errorMessage),
                        )
                    }
            }
        }
    }
}
