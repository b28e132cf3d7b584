/*
 * Holds the immutable state of a maintenance screen that shows cars on a map or in a list, and
 * builds each next state in handleEvent, which turns one Event into a new copy. Request events for
 * a selected car set an apiRequest marker that blocks further request events until
 * RequestFinished, RequestFailed or MaintenanceResolved clears it. Navigation is sent through
 * command, which reset clears. Derived getters such as visibleCars, getSheetState and target read
 * the private underscore fields, which combine the selected car, the Map or List mode, the quick
 * filter and the filter map from ReceivedFilter. Location and selection events set zoomPosition
 * for the camera until MapMoved clears it.
 */
package lt.selnenex.spark.function.maintenance

import com.google.android.gms.maps.model.LatLng
import app.maintenance2.MaintenanceFilter
import app.maintenance2.MaintenanceFilterUtils
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import maintenance.MaintenanceCarInfoEntity
import maintenance.MaintenanceEntity
import maintenance.PolygonInfoEntity
import viewstate.ViewState

/**
 * Underscore fields are private and reach callers only through the derived getters below. Public
 * fields such as zoomPosition, parkingAreas and availabilityAreas are read directly.
 */
data class MaintenanceState(
    val command: Command? = null,
    private val _filters: Map<QuickFilter, MaintenanceFilter> = mapOf(),
    private val _state: CarsState = CarsState.Map,
    private val _cars: List<MaintenanceCar> = listOf(),
    private val _quickFilter: QuickFilter = QuickFilter.All,
    val apiRequest: ApiRequest? = null,
    private val _selectedMaintenance: MaintenanceCarModelItem? = null,

    private val _location: LatLng? = null,
    private val _zoomOnNextLocation: Boolean = true,
    val locationGranted: Boolean = false,
    val zoomPosition: ZoomPosition? = null,

    val parkingAreas: List<Any> = listOf(),
    val availabilityAreas: List<PolygonInfoEntity> = listOf(),
    val maintenanceCars: List<MaintenanceCarInfoEntity> = listOf(),

    val layer: MaintenanceLayers = MaintenanceLayers.Cars,
) : ViewState<MaintenanceState> {

    /**
     * This is the detailed filter stored for the active quick filter. It is null when
     * ReceivedFilter gave no entry for that key, and it is passed on to MaintenanceFilterUtils as
     * it stands.
     */
    private val carFilter
        get() = _filters[_quickFilter]

    /**
     * True while an Activate request is pending; getSheetState folds it into isLoading.
     */
    private val isMalfunctionRequest
        get() = apiRequest is ApiRequest.Activate

    private val isDeactivateRequest
        get() = apiRequest is ApiRequest.Deactivate

    /**
     * List mode counts only when no car is selected, because a selection takes over the sheet.
     */
    val isCarListShown
        get() = _state == CarsState.List && _selectedMaintenance == null

    /**
     * True while a Lock request is pending; it feeds isLocking on the sheet.
     */
    private val isShowFilterRequest
        get() = apiRequest is ApiRequest.Lock

    /**
     * True while a Resolve request is pending. It also makes CheckedCarMaintenance ignore taps, so
     * the checked set cannot change while that request runs.
     */
    private val isShowIxlaToRequest
        get() = apiRequest is ApiRequest.Resolve

    /**
     * Both service-mode requests share the single loading flag of the service button.
     */
    private val isServiceModeRequest
        get() = apiRequest is ApiRequest.DisableServiceMode || apiRequest is ApiRequest.EnableServiceMode

    private val isUnlockRequest
        get() = apiRequest is ApiRequest.Unlock

    /**
     * Casts the event to Event, so passing any other type throws ClassCastException.
     */
    override fun reduce(event: Any): MaintenanceState {
        return handleEvent(event as Event)
    }

    /**
     * Clears only command and keeps every other field, including a pending apiRequest.
     */
    override fun reset(): MaintenanceState {
        return copy(command = null)
    }

    /**
     * Returns a new copy for each event, or this when the event does not apply in the current
     * state.
     */
    fun handleEvent(event: Event): MaintenanceState {
        return when (event) {
            is Event.FetchedCars -> {
                // Refreshes the selected car from the new list by plate number. If that car is no
                // longer in the list, the selection becomes null and the car sheet closes.
                val updatedMaintenanceItem = _selectedMaintenance?.let { selectedMaintenance ->
                    event.cars.firstOrNull { it.plateNumber == selectedMaintenance.car.plateNumber }
                        ?.let { updatedCar ->
                            selectedMaintenance.copy(car = updatedCar)
                        }
                }
                // The first non-empty fetch while zoom-on-next-location is set frames all the
                // cars: one car gives a Position and two or more give Bounds. The flag is then
                // cleared so later fetches leave the camera alone. An empty list changes neither
                // value.
                var zoomNextLocation = _zoomOnNextLocation
                var zoomPosition = zoomPosition
                if (_zoomOnNextLocation && event.cars.isNotEmpty()) {
                    zoomPosition = ZoomPosition.create(event.cars.map { it.location.latLng })
                    zoomNextLocation = false
                }
                copy(
                    _cars = event.cars,
                    _selectedMaintenance = updatedMaintenanceItem,
                    zoomPosition = zoomPosition,
                    _zoomOnNextLocation = zoomNextLocation
                )
            }
            // Opens the filter screen for the current quick filter.
            Event.TappedFilter -> copy(
                command = Command.ShowFilter(_quickFilter)
            )
            // Hiding the sheet is handled as going back, so it clears the selection or leaves list
            // mode.
            Event.BottomSheetHidden -> handleEvent(Event.WentBack)
            Event.GrantedLocationPermission -> copy(
                locationGranted = true
            )
            // Toggles between the map and the list; WentBack is the other way out of List.
            Event.TappedToolbarActionIcon -> copy(
                _state = if (_state == CarsState.Map) CarsState.List else CarsState.Map
            )
            is Event.CarsSelected -> {
                // On the availability layer, car taps are ignored and give back an unchanged copy.
                if (this.layer == MaintenanceLayers.Availability) {
                    copy()
                } else {
                    // Only a single tapped car becomes the selection. With several cars the
                    // selection is cleared but the camera still gets Bounds over them. With no
                    // cars, both the selection and zoomPosition become null.
                    val maintenanceItem = event.cars.singleOrNull()?.let {
                        MaintenanceCarModelItem(
                            car = it
                        )
                    }
                    // Clearing the flag stops a later location fix or fetch from moving the camera
                    // away from the tapped cars.
                    copy(
                        _selectedMaintenance = maintenanceItem,
                        _zoomOnNextLocation = false,
                        zoomPosition = ZoomPosition.create(event.cars.map { it.location.latLng })
                    )
                }
            }
            is Event.ReceivedFilter -> copy(
                _filters = event.filters
            )
            // Starts an unlock only for a selected car with no pending request; in every other
            // case the tap is dropped.
            Event.TappedUnlock -> {
                if (_selectedMaintenance != null && apiRequest == null) {
                    copy(
                        apiRequest = ApiRequest.Unlock(_selectedMaintenance.car.plateNumber),
                    )
                } else {
                    this
                }
            }
            // Uses the same guard as TappedUnlock, this time for a lock request.
            Event.TappedLock -> {
                if (_selectedMaintenance != null && apiRequest == null) {
                    copy(
                        apiRequest = ApiRequest.Lock(_selectedMaintenance.car.plateNumber),
                    )
                } else {
                    this
                }
            }
            // The request type follows the state of the selected item. For example, in state
            // Resolve with two checked maintenance names, the Resolve request carries both names.
            Event.TappedBottomButton -> {
                if (_selectedMaintenance == null || apiRequest != null) {
                    this
                } else {
                    val newRequest = when (_selectedMaintenance.state) {
                        MaintenanceCarModelItem.State.Resolve -> {
                            ApiRequest.Resolve(
                                plateNumber = _selectedMaintenance.car.plateNumber,
                                resolvedMalfunctions = _selectedMaintenance.selected
                            )
                        }
                        MaintenanceCarModelItem.State.Activate -> {
                            ApiRequest.Activate(_selectedMaintenance.car.plateNumber)
                        }
                        MaintenanceCarModelItem.State.Deactivate -> {
                            ApiRequest.Deactivate(_selectedMaintenance.car.plateNumber)
                        }
                        // Service mode is driven through TappedServiceSwitch, so here apiRequest
                        // stays null and no request is sent.
                        MaintenanceCarModelItem.State.ServiceMode -> {
                            null
                        }
                    }
                    copy(
                        apiRequest = newRequest,
                    )
                }
            }
            // Dropping the marker lets request events work again, and the selection is left as it
            // was.
            Event.RequestFailed -> copy(
                apiRequest = null
            )
            // Tapping ServiceRequired while it is active goes back to All; otherwise it selects
            // ServiceRequired.
            Event.TappedServiceRequired -> {
                if (_quickFilter == QuickFilter.ServiceRequired) {
                    copy(
                        _quickFilter = QuickFilter.All,
                    )
                } else {
                    copy(
                        _quickFilter = QuickFilter.ServiceRequired,
                    )
                }
            }
            // Toggles in the same way as TappedServiceRequired, but with Deactivated.
            Event.TappedDeactivated -> {
                if (_quickFilter == QuickFilter.Deactivated) {
                    copy(
                        _quickFilter = QuickFilter.All,
                    )
                } else {
                    copy(
                        _quickFilter = QuickFilter.Deactivated,
                    )
                }
            }
            Event.TappedAll -> copy(
                _quickFilter = QuickFilter.All,
            )
            is Event.CheckedCarMaintenance -> {
                // Ignored while a Resolve request is pending or when no car is selected.
                if (isShowIxlaToRequest || _selectedMaintenance == null) {
                    this
                } else {
                    // Toggles the checked maintenance in the selection
                    val maintenanceItem = _selectedMaintenance.copy(
                        selected = when {
                            // Example: with selected holding [A], checking B gives [A, B], and
                            // checking A next gives [B].
                            !_selectedMaintenance.selected.contains(event.maintenance.name) -> {
                                _selectedMaintenance.selected + event.maintenance.name
                            }
                            else -> {
                                _selectedMaintenance.selected - event.maintenance.name
                            }
                        }
                    )
                    // Changing the selection keeps any in-flight request marker.
                    copy(
                        _selectedMaintenance = maintenanceItem
                    )
                }
            }
            // Backs out one level at a time: first the car selection, then list mode. On the plain
            // map nothing changes.
            Event.WentBack -> {
                if (_selectedMaintenance != null) {
                    copy(
                        _selectedMaintenance = null,
                    )
                } else if (_state == CarsState.List) {
                    copy(
                        _state = CarsState.Map,
                    )
                } else {
                    this
                }
            }
            // With permission, the camera jumps to the last known location. If no location has
            // arrived yet, the flag is armed so ReceivedLocation zooms when one comes. Without
            // permission the event emits DeactivateCommand and arms the same flag.
            Event.TappedMyLocation -> if (locationGranted) {
                if (_location != null) {
                    copy(
                        _zoomOnNextLocation = false,
                        zoomPosition = (ZoomPosition.Position(_location))
                    )
                } else {
                    copy(
                        _zoomOnNextLocation = true
                    )
                }
            } else {
                copy(
                    command = Command.DeactivateCommand,
                    _zoomOnNextLocation = true
                )
            }
            is Event.ReceivedLocation -> if (_zoomOnNextLocation) {
                // The location is always stored, but the camera follows it only when the flag is
                // armed. The flag is then cleared, so later fixes do not move the map.
                copy(
                    _location = event.latLng,
                    _zoomOnNextLocation = false,
                    zoomPosition = ZoomPosition.Position(event.latLng)
                )
            } else {
                copy(
                    _location = event.latLng
                )
            }
            is Event.FetchedParkingAreas -> {
                copy(
                    parkingAreas = event.parkingAreas
                )
            }
            Event.RequestFinished -> {
                copy(
                    apiRequest = null
                )
            }
            // Besides ending the request, this empties the checked maintenance names but keeps the
            // car selected. With no selection, the selection stays null.
            Event.MaintenanceResolved -> {
                copy(
                    apiRequest = null,
                    _selectedMaintenance = _selectedMaintenance?.copy(
                        selected = emptyList()
                    )
                )
            }
            // Search changes nothing except command.
            Event.TappedSearch -> copy(
                command = Command.UnlockCommand
            )
            // A car in service mode gets DisableServiceModeCommand and one outside it gets
            // EnableServiceModeCommand. A null serviceMode or a pending request drops the tap.
            Event.TappedServiceSwitch -> {
                if (_selectedMaintenance == null) {
                    this
                } else if (_selectedMaintenance.car.serviceMode != null && apiRequest == null) {
                    if (_selectedMaintenance.car.serviceMode == true) {
                        copy(
                            command = Command.DisableServiceModeCommand
                        )
                    } else {
                        copy(
                            command = Command.EnableServiceModeCommand
                        )
                    }
                } else {
                    this
                }
            }
            is Event.ConfirmedEnableServiceMode -> {
                // The selection and the pending request are checked again because they can change
                // between the switch tap and the confirmation. The comment is trimmed, so "  door
                // broken " is sent as "door broken".
                if (_selectedMaintenance == null || apiRequest != null) {
                    this
                } else {
                    copy(
                        apiRequest = ApiRequest.EnableServiceMode(
                            plateNumber = _selectedMaintenance.car.plateNumber,
                            reason = event.comment.trim()
                        )
                    )
                }
            }
            Event.ConfirmedDisableServiceMode -> {
                if (_selectedMaintenance == null || apiRequest != null) {
                    this
                } else {
                    copy(
                        apiRequest = ApiRequest.DisableServiceMode(_selectedMaintenance.car.plateNumber)
                    )
                }
            }

            // Clears the pending camera target once the map has moved.
            Event.MapMoved -> {
                copy(
                    zoomPosition = null
                )
            }
            // Unlike ServiceRequired and Deactivated, P2P, Idle and Unlocked do not toggle back to
            // All on a second tap.
            Event.TappedP2P -> {
                copy(
                    _quickFilter = QuickFilter.P2P
                )
            }
            Event.TappedIdle -> {
                copy(
                    _quickFilter = QuickFilter.Idle
                )
            }
            Event.TappedUnlocked -> {
                copy(
                    _quickFilter = QuickFilter.Unlocked
                )
            }
            is Event.TappedReportDamages -> {
                // Without a selected car, both variants leave the state unchanged.
                when {
                    // showIxlaTo chooses between viewing existing reports and reporting a new
                    // malfunction.
                    _selectedMaintenance != null && event.showIxlaTo -> {
                        copy(
                            command = Command.ShowReportedIxlaToScreen(
                                _selectedMaintenance.car.id,
                                _selectedMaintenance.car.plateNumber
                            )
                        )
                    }
                    _selectedMaintenance != null -> {
                        copy(
                            command = Command.OpenNotifyMalfunctionScreen(_selectedMaintenance.car.plateNumber)
                        )
                    }
                    else -> this
                }
            }
            // Switching layers keeps the selection; only CarsSelected checks the layer.
            Event.ShowAvailabilityLayer -> {
                copy(
                    layer = MaintenanceLayers.Availability
                )
            }
            Event.ShowCarLayer -> {
                copy(
                    layer = MaintenanceLayers.Cars
                )
            }
            is Event.FetchedAvailabilityAreas -> {
                // The polygons and cars come from one entity and are replaced together.
                copy(
                    availabilityAreas = event.entity.polygons,
                    maintenanceCars = event.entity.cars
                )
            }
        }
    }

    /**
     * Chooses the sheet content in priority order: a selected car, then the list, then nothing.
     */
    fun getSheetState(): MaintenanceCarState {
        return if (_selectedMaintenance != null) {
            // Activate, Deactivate and Resolve share the main loading flag, while lock, unlock and
            // service-mode requests each have their own.
            val isLoading = isMalfunctionRequest || isDeactivateRequest || isShowIxlaToRequest
            // serviceMode is nullable, so only an explicit true counts as being in service mode.
            val serviceMode = _selectedMaintenance.car.serviceMode == true
            // The service button shows for a car that is explicitly deactivated or already in
            // service mode. For example, activated null with serviceMode false hides it.
            MaintenanceCarState.SelectedCar(
                model = _selectedMaintenance,
                isLocking = isShowFilterRequest,
                isUnlocking = isUnlockRequest,
                isLoading = isLoading,
                isLoadingServiceButton = isServiceModeRequest,
                showServiceButton = _selectedMaintenance.car.activated == false || serviceMode,
                serviceButtonChecked = serviceMode
            )
        } else if (_state == CarsState.List) {
            // The list is sorted by plate number, which replaces the battery-distance order that
            // visibleCars applies.
            MaintenanceCarState.CarList(
                filterActive = isFilterApplied,
                cars = visibleCars.sortedWith(PlateNumberComparator())
            )
        } else {
            MaintenanceCarState.Empty
        }
    }

    /**
     * True exactly when getSheetState returns something other than Empty.
     */
    val isSheetVisible: Boolean
        get() = _selectedMaintenance != null || _state == CarsState.List

    /**
     * A selected car hides every other car. Otherwise the quick filter narrows _cars first, then
     * the stored detailed filter for that quick filter, and the result is ordered by estimated
     * battery distance. All and any other value not listed keep every car.
     */
    val visibleCars: List<MaintenanceCar>
        get() = if (_selectedMaintenance != null) {
            listOf(_selectedMaintenance.car)
        } else {
            MaintenanceFilterUtils.filterCars(
                carFilter, when (_quickFilter) {
                    QuickFilter.ServiceRequired -> _cars.filter { it.hasProblems }
                    // Nullable flags are compared with explicit values, so a null activated,
                    // inactive or locked keeps the car out of that quick filter.
                    QuickFilter.Deactivated -> _cars.filter { it.activated == false }
                    QuickFilter.P2P -> _cars.filter { it.host != null }
                    QuickFilter.Idle -> _cars.filter { it.inactive == true }
                    QuickFilter.Unlocked -> _cars.filter { it.locked == false }
                    else -> _cars
                }
            ).sortedWith(BatteryDistanceComparator())
        }

    /**
     * Reads the filter for the active quick filter, so switching quick filters can change this
     * result.
     */
    val isFilterApplied: Boolean
        get() = MaintenanceFilterUtils.isFilterActive(carFilter)

    val isNoCarSelected: Boolean
        get() = _selectedMaintenance == null

    /**
     * The map view excludes a selected car, mirroring isCarListShown.
     */
    val isMapView: Boolean
        get() = _state == CarsState.Map && _selectedMaintenance == null

    /**
     * Each of these flags compares the quick filter with one value, so at most one of them is
     * true.
     */
    val isAllFilter: Boolean
        get() = _quickFilter == QuickFilter.All

    val isDeactivatedFilter: Boolean
        get() = _quickFilter == QuickFilter.Deactivated

    val isIdleFilter: Boolean
        get() = _quickFilter == QuickFilter.Idle

    val isP2PFilter: Boolean
        get() = _quickFilter == QuickFilter.P2P

    val isServiceRequiredFilter: Boolean
        get() = _quickFilter == QuickFilter.ServiceRequired

    val isUnlockedFilter: Boolean
        get() = _quickFilter == QuickFilter.Unlocked

    /**
     * Uses the same priority as getSheetState. The car target carries the plate number and the
     * telemetry provider, which may be null.
     */
    val target: SelectedTarget
        get() = if (_selectedMaintenance != null) {
            SelectedTarget.Car(
                plateNumber = _selectedMaintenance.car.plateNumber,
                provider = _selectedMaintenance.car.telemetryProvider
            )
        } else if (_state == CarsState.List) {
            SelectedTarget.ListTarget
        } else {
            SelectedTarget.MapTarget
        }

    enum class CarsState {
        Map, List
    }

    sealed class SelectedTarget {
        object MapTarget : SelectedTarget()
        object ListTarget : SelectedTarget()
        data class Car(val plateNumber: String, val provider: String?) : SelectedTarget()
    }

    sealed class Event {
        data object TappedToolbarActionIcon : Event()
        data object TappedBottomButton : Event()
        data object TappedFilter : Event()
        data object TappedAll : Event()
        data object TappedDeactivated : Event()
        data object TappedIdle : Event()
        data object TappedP2P : Event()
        data object TappedServiceRequired : Event()
        data object TappedUnlocked : Event()
        data object TappedSearch : Event()
        data object TappedMyLocation : Event()
        data object TappedServiceSwitch : Event()
        data object TappedLock : Event()
        data object TappedUnlock : Event()
        data object ShowCarLayer : Event()
        data object ShowAvailabilityLayer : Event()
        data class TappedReportDamages(val showIxlaTo: Boolean) : Event()
        data object GrantedLocationPermission : Event()
        data object MaintenanceResolved : Event()
        data object MapMoved : Event()
        data object BottomSheetHidden : Event()
        data object WentBack : Event()
        /**
         * Keyed by quick filter, so each quick filter keeps its own detailed filter.
         */
        data class ReceivedFilter(val filters: Map<QuickFilter, MaintenanceFilter>) : Event()
        data class FetchedCars(val cars: List<MaintenanceCar>) : Event()
        data class FetchedAvailabilityAreas(val entity: MaintenanceEntity) : Event()
        data class FetchedParkingAreas(val parkingAreas: List<Any>) : Event()
        data class CarsSelected(val cars: List<MaintenanceCar>) : Event()
        data class ReceivedLocation(val latLng: LatLng) : Event()
        data class CheckedCarMaintenance(val maintenance: MaintenanceCar.Maintenance) : Event()
        data class ConfirmedEnableServiceMode(val comment: String) : Event()
        data object ConfirmedDisableServiceMode : Event()
        data object RequestFinished : Event()
        data object RequestFailed : Event()
    }

    /**
     * Set only by TappedFilter, TappedMyLocation, TappedSearch, TappedServiceSwitch and
     * TappedReportDamages.
     */
    sealed class Command {
        data class ShowReportedIxlaToScreen(val carId: Long, val plateNumber : String) : Command()
        data class OpenNotifyMalfunctionScreen(val plateNumber: String) : Command()
        object EnableServiceModeCommand : Command()
        object DisableServiceModeCommand : Command()
        object DeactivateCommand : Command()
        object UnlockCommand : Command()
        data class ShowFilter(val quickFilter: QuickFilter) : Command()
    }

    /**
     * The camera target is either one point or a list of points to fit.
     */
    sealed class ZoomPosition {
        data class Position(val position: LatLng) : ZoomPosition()
        data class Bounds(val bounds: List<LatLng>) : ZoomPosition()

        companion object {
            // No position for an empty list, a single position for one, bounds otherwise
            fun create(positions: List<LatLng>): ZoomPosition? {
                return when {
                    // List.size is never negative, so this range matches only the empty list.
                    positions.size in Int.MIN_VALUE..0 -> {
                        null
                    }
                    positions.size == 1 -> {
                        Position(positions.single())
                    }
                    else -> {
                        Bounds(positions)
                    }
                }
            }
        }
    }
}
