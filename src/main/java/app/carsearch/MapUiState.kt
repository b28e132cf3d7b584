/*
 * Models every screen state of the car-search map as one sealed hierarchy, so a `when` over
 * `MapUiState` can be checked for exhaustiveness. Each subclass passes fixed values for the four
 * flags to the base constructor. States with no data are singleton objects. States that carry data
 * are data classes, which compare by their fields. `Radar` also implements
 * `mapmode.MapMode.RadarState`, so the same value can serve both types.
 */
package app.carsearch

import com.google.android.gms.maps.model.LatLng

import app.items.ListItemModel

import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.data.api.model.ParkingArea
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.Station
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.data.model.LeaseEnded

/**
 * The four flags are set by each subclass's constructor call, so they are constants per subtype
 * rather than per instance. `loading` has three values: true, false, or null.
 */
sealed class MapUiState(
    val topBarVisible: Boolean,
    val bottomBarVisible: Boolean,
    val navigationVisible: Boolean,
    val loading: Boolean?,
) /* Loading==null means that initial state is being loaded. */ {

    /**
     * This is the only state whose `loading` is null. It is also the only state that shows the top
     * bar and bottom bar.
     */
    object InitialState : MapUiState(
        topBarVisible = true,
        bottomBarVisible = true,
        navigationVisible = true,
        loading = null,
    )

    /**
     * This has exactly the same flag values as `DefaultState`. Code that must tell the two apart
     * has to match on the type, not on the flags.
     */
    object HiddenState : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * This is the only state with all four flags false.
     */
    object ClosedState : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = false,
        loading = false,
    )

    object DefaultState : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    // Similar to DefaultState, but with the car data.
    data class NearByCars(
        val cars: List<Car>,
        val location: LatLng?,
        val notification: ListItemModel?,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * This has the same flags as `NearByCars`, but it carries no notification.
     */
    data class SelectedCars(
        val cars: List<Car>,
        val location: LatLng?,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * The `isLoading` field is separate from the base `loading` flag, which stays true for this
     * type. Because it is a data class field, copying the state with `isLoading` toggled yields an
     * unequal state.
     */
    data class SelectedSingleCar(
        val car: Car,
        val location: LatLng?,
        val profile: Profile?,
        val isLoading: Boolean,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * The base `loading` flag is false here, unlike for the car-selection states.
     */
    data class SelectedPaidParkingZone(
        val parkingArea: ParkingArea,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = false,
    )

    /**
     * The `isLoading` field changes per instance, while the inherited `loading` flag is fixed at
     * true.
     */
    data class Lease(
        val lease: AppState.Lease,
        val isLoading: Boolean,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * Navigation is hidden here, as in `ClosedState` and `Radar`.
     */
    data class RideFinished(
        val leaseEnded: LeaseEnded,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = false,
        loading = true,
    )

    /**
     * `selectedCardId` may be null.
     */
    data class SelectCard(
        val cards: List<Card>,
        val selectedCardId: String?,
        val drivingLicenceApproved: Boolean,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = false,
    )

    /**
     * `currencySymbol` and `card` are both nullable.
     */
    data class UnpaidPayments(
        val amount: Double,
        val currencySymbol: String?,
        val card: Card?,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    data class LongTermTripPaymentFailed(
        val errorMessage: String?,
        val isRetrying: Boolean,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * The three Boolean fields take part in equality, so copies that differ in any of them are
     * unequal states.
     */
    data class Reservation(
        val reservation: AppState.Reservation,
        val isStartingLease: Boolean,
        val isCancelingReservation: Boolean,
        val showIxlaTo: Boolean,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * Unlike the other currency states, `currencySymbol` is non-null here.
     */
    data class ReservationTimeSelection(
        val reservationRate: Double,
        val freeReservationMinutes: Int,
        val currencySymbol: String,
        val isLoading: Boolean,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = false,
    )

    /**
     * The reservation is carried again together with the `isExtending` field.
     */
    data class ReservationExtensions(
        val isExtending: Boolean,
        val reservation: AppState.Reservation,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = false,
    )

    /**
     * Because it also implements `mapmode.MapMode.RadarState`, this instance can be passed
     * wherever that type is expected. Navigation is hidden.
     */
    data class Radar(
        val radarDetails: RadarDetails,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = false,
        loading = true,
    ), mapmode.MapMode.RadarState

    /**
     * `showGetDirectionsButton` defaults to false when omitted. It is the only constructor field
     * in this hierarchy with a default value.
     */
    data class ChargingStation(
        val station: Station,
        val instructions: String?,
        val showNotify: Boolean,
        val showGetDirectionsButton: Boolean = false,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )

    /**
     * This holds the list of stations and no selection.
     */
    data class ChargingStationList(
        val stations: List<Station>,
    ) : MapUiState(
        topBarVisible = false,
        bottomBarVisible = false,
        navigationVisible = true,
        loading = true,
    )
}
