/*
 * Immutable screen state for one car's details: loading and in-progress flags, display strings and
 * a details list. Three availability flags are derived in the body when the object is constructed.
 * isAvailableNow reads the clock only at that moment, so it is a snapshot that stays unchanged
 * until a new state is built.
 */
package app.cardetails

import androidx.compose.ui.graphics.Color
import java.util.Date
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.shared.data.api.model.SparkLocation

/**
 * carId is the only parameter without a default. A new state therefore starts loading, with empty
 * text and Unknown status.
 */
data class CarDetailsViewState(
    val isLoading: Boolean = true,
    val carId: Int,
    val action: NavigationTarget? = null,
    val dialog: CameraTarget? = null,

    val removeCarInProgress: Boolean = false,
    val availabilityStateChangeInProgress: Boolean = false,
    val availabilityDateChangeInProgress: Boolean = false,
    val lockInProgress: Boolean = false,
    val unlockInProgress: Boolean = false,

    val modelName: String = "",
    val plateNumber: String = "",
    val carStatus: TorroNoStatus = TorroNoStatus.Unknown,
    val canEnableCar: Boolean = true,

    val carStatusLabel: String = "",
    val carStatusLabelColor: Color? = null,
    val carOccupationLabel: String = "",
    val showWarningIcon: Boolean = false,
    val availableUntilTimestamp: Long? = null,
    val availableUntilDate: String? = null,
    val carLocation: SparkLocation? = null,
    val maxPossibleAvailabilityTimestamp: Long? = null,
    val carDetails: List<CarDetailsItem> = emptyList(),
    val availabilityNote: String? = null
) {
    /**
     * Only Free and Occupied count as available. With a null availableUntilTimestamp, either
     * status is enough for isAvailableNow. A value of 100 seconds becomes 100,000 ms and is
     * compared with the clock.
     */
    val isAvailableStatus = carStatus == TorroNoStatus.Free || carStatus == TorroNoStatus.Occupied
    // availableUntilTimestamp is in seconds, compared against the current time in milliseconds
    val isAvailableNow = isAvailableStatus
        && (availableUntilTimestamp == null || availableUntilTimestamp * 1_000 > Date().time)
    /**
     * Unknown, the default status, is neither available nor disabled, so both flags stay false.
     */
    val isDisabled = carStatus == TorroNoStatus.Disabled
}
