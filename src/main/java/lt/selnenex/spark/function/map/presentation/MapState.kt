/*
 * Holds the map screen's state as an immutable value, and each reduce call returns an updated
 * copy. Events about cars, location, filter, profile, selection or app state pass through
 * withSheet, which rebuilds the sheet state in a fixed order: a finished ride's summary, then a
 * lease, then a reservation, then certain open screens, then the selected car, and finally nearby
 * cars. The cars getter applies the filter to allCars on every read, and withSheet uses that
 * result for the nearby list. Commands and the screen mode enum are nested here but are never
 * reduced into state.
 */
package lt.selnenex.spark.function.map.presentation

import app.carsearch.MapUiState
import app.draritix.CarFilter
import com.google.android.gms.maps.model.LatLng
import lt.selnenex.spark.features.dalsanex.domain.CarBenefit
import lt.selnenex.spark.features.p2p.domain.model.HostNotificationState
import lt.selnenex.spark.shared.data.api.model.Card
import lt.selnenex.spark.shared.data.api.model.HelpData
import lt.selnenex.spark.shared.data.api.model.LoginResponse
import lt.selnenex.spark.shared.data.api.model.ParkingArea
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.SparkLocation
import lt.selnenex.spark.shared.data.api.model.Station
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.data.model.Car

/**
 * The map screen's state: what the sheet shows ([mapState]), the cars on the map (after the
 * filter), the user's position and the app state (reservation or lease) the server reported.
 * [reduce] gives the next state for each event; the fragment draws the result.
 */
data class MapState(
    val mapState: MapUiState = MapUiState.InitialState,
    val screenState: MapScreenState = MapScreenState.Cars,
    val allCars: List<Car> = emptyList(),
    val filter: CarFilter? = null,
    val userLocation: SparkLocation? = null,
    val appState: AppState = AppState.empty,
    val loggedIn: Boolean = false,
    val selectedCarId: Long? = null,
    val profile: Profile? = null,
    val helpData: HelpData? = null,
    val hostNotificationState: HostNotificationState? = null,
    val userStatus: UserVerificationStatus? = null,
    val parkingAreas: List<Item?> = emptyList(),
    val radarZoom: Float? = null,
    val membershipStatusEventTriggered: Boolean = false,
) {
    /**
     * This is true whenever a filter object is set, even one that keeps every car (no models, no
     * benefits, distance 0).
     */
    val isFiltering: Boolean get() = filter != null

    /**
     * The cars the map shows: all of them, or those the filter keeps (model, distance from the
     * user and every chosen benefit).
     */
    val cars: List<Car>
        get() {
            // With no filter, the list is allCars itself, not a copy.
            val filter = filter ?: return allCars
            // An empty model set means the filter places no restriction on the model.
            val models = filter.models.map { it.id }.toSet()
            // A car must pass all three tests, and an empty benefits list passes through all. The
            // distance test is skipped when distanceKm <= 0 or the location is unknown. For
            // example, distanceKm 2 allows up to 2000 m, so a car 1500 m away is kept and one 2500
            // m away is dropped.
            return allCars.filter { car ->
                (models.isEmpty() || car.model.id in models) &&
                    filter.benefits.all { it.holdsFor(car) } &&
                    (filter.distanceKm <= 0 || userLocation == null ||
                        FloatArray(1).also {
                            // distanceBetween writes the distance in meters into result[0], which
                            // is why a one-slot FloatArray is passed and then read back.
                            android.location.Location.distanceBetween(
                                car.location.latitude, car.location.longitude,
                                userLocation.latitude, userLocation.longitude, it
                            )
                        }[0] <= filter.distanceKm * 1000f)
            }
        }

    /**
     * The when has no else branch, so a new CarBenefit value needs a branch here before this
     * compiles. A null rate makes Discounted false.
     */
    private fun CarBenefit.holdsFor(car: Car): Boolean = when (this) {
        CarBenefit.Discounted -> car.model.rate?.discounted == true
        CarBenefit.Cleaned -> car.cleaned
        CarBenefit.eGO -> car.hasEgoBonus
        CarBenefit.Exclusive -> car.model.exclusive
    }

    /**
     * Returns null until a location event has arrived. The result is passed into the selected-car
     * and nearby-car sheets.
     */
    fun getUserLatLng(): LatLng? = userLocation?.let { LatLng(it.latitude, it.longitude) }

    /**
     * A selected car, an open paid-parking zone or a finished ride's summary is closed by back; a
     * reservation or lease is not.
     */
    fun shouldHandleBack(): Boolean =
        mapState is MapUiState.SelectedSingleCar || mapState is MapUiState.SelectedPaidParkingZone ||
            mapState is MapUiState.RideFinished ||
            mapState is MapUiState.ReservationTimeSelection || mapState is MapUiState.ReservationExtensions

    /**
     * FetchedStationsEvent and ShowStateEvent set mapState directly and skip withSheet's priority
     * rules. WentBackEvent first sets DefaultState, which withSheet does not keep, so the result
     * is Lease or Reservation if the app state has one, and otherwise NearByCars. This also closes
     * a RideFinished summary. LoadingEvent only toggles the flag of the current sheet, and any
     * other sheet is left unchanged.
     */
    fun reduce(event: Event): MapState = when (event) {
        is Event.FetchedCarsEvent -> copy(allCars = event.cars).withSheet()
        is Event.ReceivedLocationEvent -> copy(userLocation = event.location).withSheet()
        is Event.ReceivedFilterEvent -> copy(filter = event.filter).withSheet()
        is Event.ReceivedProfileEvent -> copy(profile = event.profile).withSheet()
        is Event.ChangedProfileEvent ->
            copy(profile = event.profile, membershipStatusEventTriggered = event.membershipStatusEventTriggered).withSheet()
        is Event.FetchedStationsEvent -> copy(mapState = MapUiState.ChargingStationList(event.stations))
        is Event.WentBackEvent -> copy(selectedCarId = null, mapState = MapUiState.DefaultState).withSheet()
        // This clears only the selection. If appState still carries the reservation, withSheet
        // keeps showing it until a ChangedAppState event replaces appState.
        Event.ReceivedReservationCanceledEvent -> copy(selectedCarId = null).withSheet()
        is Event.SelectedCarEvent -> copy(selectedCarId = event.carId).withSheet()
        is Event.LoadingEvent -> when (val s = mapState) {
            is MapUiState.SelectedSingleCar -> copy(mapState = s.copy(isLoading = event.loading))
            is MapUiState.Reservation -> copy(mapState = s.copy(isStartingLease = event.loading))
            is MapUiState.Lease -> copy(mapState = s.copy(isLoading = event.loading))
            is MapUiState.ReservationTimeSelection -> copy(mapState = s.copy(isLoading = event.loading))
            is MapUiState.ReservationExtensions -> copy(mapState = s.copy(isExtending = event.loading))
            else -> this
        }
        is Event.ShowStateEvent -> copy(mapState = event.state)
    }

    /**
     * Only ChangedAppState rebuilds the sheet. The other events store a value and leave mapState
     * as it is, and Idle returns the same instance.
     */
    fun reduce(event: MapEvent): MapState = when (event) {
        is MapEvent.ChangedAppState -> copy(appState = event.appState).withSheet()
        is MapEvent.ChangedAuthState -> copy(loggedIn = event.loggedIn)
        is MapEvent.ChangedScreenState -> copy(screenState = event.screenState)
        MapEvent.Idle -> this
        is MapEvent.HelpDataFetched -> copy(helpData = event.helpData)
        is MapEvent.ReceivedHostNotificationState -> copy(hostNotificationState = event.hostNotificationState)
        is MapEvent.ReceivedUserStatus -> copy(userStatus = event.status)
        is MapEvent.FetchedParkingAreas -> copy(parkingAreas = event.parkingAreas)
        is MapEvent.RadarCameraZoomChanged -> copy(radarZoom = event.zoom)
    }

    /**
     * A finished ride's summary stays until it is closed, also when a state polled before the end
     * still reports the lease. Otherwise the sheet follows the app state first (a lease, then a
     * reservation), then the selected car. An open choice (time selection, extension, unpaid
     * payment) stays until it is closed.
     */
    private fun withSheet(): MapState {
        val lease = appState.lease
        val reservation = appState.reservation
        val next = when {
            // This is checked before the lease, so a lease reported by a late poll cannot replace
            // the summary.
            mapState is MapUiState.RideFinished -> mapState
            // A fresh Lease is built each time, and isLoading is carried over only when the
            // current sheet is already a Lease.
            lease != null -> MapUiState.Lease(lease, (mapState as? MapUiState.Lease)?.isLoading ?: false)
            // This is checked before the plain reservation branch, so an open extension screen
            // stays open while receiving the latest reservation.
            mapState is MapUiState.ReservationExtensions && reservation != null -> mapState.copy(reservation = reservation)
            // isCancelingReservation is reset on every rebuild. showIxlaTo is true unless the
            // profile sets hideIxlaTo, so a null profile shows it.
            reservation != null -> MapUiState.Reservation(
                reservation = reservation,
                isStartingLease = (mapState as? MapUiState.Reservation)?.isStartingLease ?: false,
                isCancelingReservation = false,
                showIxlaTo = profile?.hideIxlaTo != true,
            )
            // These screens stay only while there is no lease or reservation, since the branches
            // above take priority.
            mapState is MapUiState.UnpaidPayments ||
                mapState is MapUiState.LongTermTripPaymentFailed || mapState is MapUiState.ReservationTimeSelection ||
                mapState is MapUiState.Radar || mapState is MapUiState.ChargingStationList -> mapState
            else -> allCars.firstOrNull { it.id == selectedCarId }?.let {
                // isLoading is carried over only when a SelectedSingleCar was already shown.
                MapUiState.SelectedSingleCar(it, getUserLatLng(), profile, (mapState as? MapUiState.SelectedSingleCar)?.isLoading ?: false)
            } ?: MapUiState.NearByCars(cars, getUserLatLng(), null)
        }
        return copy(mapState = next)
    }

    /**
     * Events from the screen and its data loads, handled by the first reduce.
     */
    sealed class Event {
        data class FetchedCarsEvent(val cars: List<Car>) : Event()
        data class ReceivedLocationEvent(val location: SparkLocation) : Event()
        data class ReceivedFilterEvent(val filter: CarFilter?) : Event()
        data class ReceivedProfileEvent(val profile: Profile?) : Event()
        data class WentBackEvent(val timeInSeconds: Long) : Event()
        /**
         * Declared as an object, so reduce matches it without is.
         */
        object ReceivedReservationCanceledEvent : Event()
        data class SelectedCarEvent(val carId: Long?) : Event()
        data class LoadingEvent(val loading: Boolean) : Event()
        data class ShowStateEvent(val state: MapUiState) : Event()
        data class ChangedProfileEvent(
            val profile: Profile?,
            val timeInSeconds: Long,
            val membershipStatusEventTriggered: Boolean,
        ) : Event()
        data class FetchedStationsEvent(val stations: List<Station>) : Event()
    }

    sealed class MapEvent {
        data class ChangedAppState(val appState: AppState) : MapEvent()
        /**
         * A null login response counts as logged out, and any non-null response counts as logged
         * in.
         */
        data class ChangedAuthState(val loggedIn: Boolean) : MapEvent() {
            constructor(response: LoginResponse?) : this(response != null)
        }
        data class ChangedScreenState(val screenState: MapScreenState) : MapEvent()
        object Idle : MapEvent()
        data class HelpDataFetched(val email: String, val helpData: HelpData) : MapEvent()
        data class ReceivedHostNotificationState(val hostNotificationState: HostNotificationState) : MapEvent()
        data class ReceivedUserStatus(val status: UserVerificationStatus?) : MapEvent()
        data class FetchedParkingAreas(val parkingAreas: List<Item?>) : MapEvent()
        data class RadarCameraZoomChanged(val zoom: Float) : MapEvent()
    }

    /**
     * Commands are never passed to reduce, so they leave the state unchanged.
     */
    sealed class Command {
        data class ZoomToPosition(val position: LatLng) : Command()
        data class ZoomPositionZoom(val position: LatLng, val zoom: Float) : Command()
        data class SelectCard(val card: Card) : Command()
    }

    /**
     * Set only through ChangedScreenState, and it plays no part in choosing the sheet.
     */
    enum class MapScreenState {
        Cars,
        Charging
    }
}

/**
 * A paid parking zone as the map's store holds it.
 */
typealias Item = ParkingArea
