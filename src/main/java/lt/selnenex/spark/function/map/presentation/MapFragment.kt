/*
 * Drives the map screen. MapViewModel holds a MapState, and render redraws from each state the car
 * markers, the station markers and the bottom sheet's rows, chosen by the state's mapState. Taps
 * either send events to the view model or run server calls through runRequest, which then
 * refreshes the app state and free cars in CarsRepository so the next state shows the outcome. The
 * map arrives later in onMapReady, so each drawing step checks googleMap first, and onDestroyView
 * drops the markers with it. Reservations wait in the pending fields for a confirmation, and an
 * unpaid total is kept for retries.
 */
package lt.selnenex.spark.function.map.presentation

import android.app.TimePickerDialog
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import adapter.MapItemAdapter
import adapter.UnpaidPaymentItem
import api.ApiService
import app.carsearch.MapAction
import app.carsearch.MapPadding
import app.carsearch.MapUiState
import app.carsearch.RadarDetails
import app.carsearch.RadarItem
import app.carlist.ReservationItem
import app.carlist.RideFinishedItem
import app.stations.list.StationItem
import app.core.AppNavigator
import app.map.state.CarRateItemStandard
import app.map.state.CarRateViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.navigation.findNavController
import app.usecase.ActivateRadarUseCase
import app.usecase.SyncProfileUseCase
import app.elvotor.ElvoTorLoader
import app.map.marker.MarkerIconFactory
import app.membership2.ToggleMembership
import app.onboarding.OnboardingViewModel
import app.usecase.CarsObservableFactory
import app.usecase.Co2StatisticsUseCase
import app.usecase.FetchLeaseUseCase
import app.usecase.GetCarsCountUseCase
import app.usecase.GetCarsUseCase
import app.usecase.RefreshCarsUseCase
import app.usecase.SaveSettingUseCase
import app.usecase.UpdateProfileUseCase
import app.usecases.ActivePromoCheckUseCase
import app.util.NotificationChannelChecker
import com.patloew.colocation.CoLocation
import menu.MenuRepository
import repository.PermissionsRepository
import settings2.PromotionProvider
import state.NavigationStateHolder
import app.usecases.SelectCardUseCase
import databinding.MainScreenBinding
import help.HelpDataRepository
import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.base.Language
import lt.selnenex.spark.function.map.animator.RightSlideItemAnimator
import p2p.host.HostNotificationStateHolder
import settings2.LanguageRepository
import app.util.openMap
import com.google.android.gms.maps.model.LatLng
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.function.map.RadarPin
import lt.selnenex.spark.function.map.cars.CarSelectedDisplayableItem
import lt.selnenex.spark.function.map.cars.LeaseDisplayableItem
import lt.selnenex.spark.function.map.cars.LongTermLeaseDisplayableItem
import lt.selnenex.spark.function.map.payments.PaymentFailedDisplayableItem
import lt.selnenex.spark.shared.data.api.exception.ServerErrorException
import lt.selnenex.spark.shared.data.api.model.ExtendReservationRequest
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.ReserveCarRequest
import lt.selnenex.spark.shared.data.api.model.Station
import lt.selnenex.spark.shared.data.model.Car
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.main.MainFragmentDirections
import lt.selnenex.spark.features.webviewdialog.WebViewDialogFragmentArgs
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode
import lt.selnenex.spark.features.obtetia.main.presentation.ObteTiaFragmentArgs
import reservation.ReservationSelectionState
import reservation.ReservationTimeSelectionDisplayableItem
import rideinfo.RideInfoMapper
import settings2.AppSettingsRepository
import settings2.ProfileRepository
import state.AppStateHolder
import repository.LocationRepository
import java.util.Calendar

/**
 * The map: the cars (markers and the bottom sheet), the selected car with its reserve action, the
 * user's reservation and lease. The state lives in [MapViewModel]; the server's answers come back
 * through the app state that [CarsRepository] polls.
 */
class MapFragment : MapFragmentBase(R.layout.fragment_map) {

    /**
     * Each lateinit dependency must be assigned before onViewCreated uses it; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var appService: ApiService
    lateinit var carsRepository: CarsRepository
    lateinit var appStateHolder: AppStateHolder
    lateinit var appSettingsRepository: AppSettingsRepository
    lateinit var navigation: AppNavigator
    lateinit var locationRepository: LocationRepository
    lateinit var profileRepository: ProfileRepository
    lateinit var activateRadarUseCase: ActivateRadarUseCase
    /**
     * deactivateRadarUseCase is what stopRadar runs.
     */
    lateinit var deactivateRadarUseCase: SyncProfileUseCase
    lateinit var rideInfoMapper: RideInfoMapper
    lateinit var languageRepository: LanguageRepository
    lateinit var helpDataRepository: HelpDataRepository
    lateinit var hostNotificationStateHolder: HostNotificationStateHolder
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var cardUseCase: SelectCardUseCase
    lateinit var carsObservableFactory: CarsObservableFactory
    lateinit var saveSettingUseCase: SaveSettingUseCase
    lateinit var updateProfileUseCase: UpdateProfileUseCase
    lateinit var co2StatisticsUseCase: Co2StatisticsUseCase
    lateinit var fetchLeaseUseCase: FetchLeaseUseCase
    lateinit var refreshCarsUseCase: RefreshCarsUseCase
    lateinit var activePromoRepository: PromotionProvider
    lateinit var coLocation: CoLocation
    lateinit var getCarsUseCase: GetCarsUseCase
    lateinit var getCarsCountUseCase: GetCarsCountUseCase
    lateinit var fetchActivePromoUseCase: ActivePromoCheckUseCase
    lateinit var toggleMembership: ToggleMembership
    lateinit var getCachedReferrerInfoUseCase: ElvoTorLoader
    lateinit var onboardingViewModel: OnboardingViewModel
    lateinit var markerIconFactory: MarkerIconFactory
    lateinit var menuRepository: MenuRepository
    lateinit var navigationStateHolder: NavigationStateHolder
    lateinit var notificationChannelChecker: NotificationChannelChecker
    lateinit var permissionsRepository: PermissionsRepository

    /**
     * Both view models are scoped to this fragment; onViewCreated hands carRateViewModel to
     * viewModel as its rates.
     */
    val viewModel: MapViewModel by viewModels()
    val carRateViewModel: CarRateViewModel by viewModels()

    /**
     * Null until getMapAsync calls onMapReady and again after onDestroyView; drawing and camera
     * moves skip while it is null.
     */
    var googleMap: GoogleMap? = null
        private set
    lateinit var mapBottomSheetBehaviour: BottomSheetBehavior<FrameLayout>
    private lateinit var mapView: MapView
    lateinit var binding: MainScreenBinding
    /**
     * A single adapter serves the sheet; render replaces its items on every state.
     */
    private val adapter = MapItemAdapter()
    val mapFlows = MapFlows()
    val mapPadding = MapPadding()
    /**
     * Shares mapPadding, so fitted camera moves and other padding changes go through one helper.
     */
    val cameraController = CameraController(mapPadding)

    /**
     * The language the sheet's rows were last drawn in.
     */
    private var language: Language? = null

    /**
     * Where the camera last came to rest, and its zoom as it moves.
     */
    private var cameraPosition: CameraPosition? = null
    private var zoom: Float? = null

    /**
     * The camera shows all cars once they first arrive, and the user once first located.
     */
    private var carsShown = false
    /**
     * Neither flag is reset, not even in onDestroyView, so each first fit happens once per
     * fragment instance.
     */
    private var userShown = false
    /**
     * Car markers by car id; drawMarkers keeps this map in step with the state's cars.
     */
    private val markers = mutableMapOf<Long, Marker>()
    /**
     * Station markers by station id, kept in step with the charging list.
     */
    private val stationMarkers = mutableMapOf<String, Marker>()

    /**
     * The user's radar as the profile reports it, and its rings on the map.
     */
    private var radar: Profile.RadarModel? = null
    /**
     * Replaced, not updated, each time drawRadar runs.
     */
    private var radarPin: RadarPin? = null

    /**
     * A reserve tap waits here for the do-not-drink-and-drive confirmation.
     */
    private var pendingReservation: ReserveCarRequest? = null
    /**
     * reserve sets both, and the confirmation clears them together; a second reserve before
     * confirming overwrites the first.
     */
    private var pendingReservationCarId: Long? = null

    /**
     * The long-term offer whose reservation time is being picked.
     */
    private var pendingLongTermOfferId: Long? = null

    /**
     * The unpaid total being paid, kept for a retry from the payment-failed sheet.
     */
    private var unpaid: MapUiState.UnpaidPayments? = null

    /**
     * mapStore and mainViewModel return the same view model; these accessors only hand out fields
     * and dependencies as they are.
     */
    fun mapStore(): MapViewModel = viewModel

    fun mainViewModel(): MapViewModel = viewModel

    fun binding() = binding

    val bindingOf get() = binding

    fun adapter() = adapter

    fun carsProgress() = binding.carsProgress

    fun appStateRepository() = appStateHolder

    fun languageRepository() = languageRepository

    fun helpRepository() = helpDataRepository

    fun p2pRepository() = hostNotificationStateHolder

    fun authRepository() = appSettingsRepository

    val locationSource get() = locationRepository

    val profileSource get() = profileRepository

    val userStatusProvider get() = profileRepository

    val navigator get() = navigation

    fun languageValue() = language

    fun setLanguageValue(language: Language) {
        // Only records the language; applyLanguage does the redraw.
        this.language = language
    }

    /**
     * The sheet's rows are made again in the new language.
     */
    fun applyLanguage() = render(viewModel.currentState)

    /**
     * A login change reaches the view model as a ChangedAuthState map event.
     */
    fun setLoggedIn(loggedIn: Boolean) = viewModel.dispatch(MapState.MapEvent.ChangedAuthState(loggedIn))

    /**
     * Runs as the map starts collecting: the free cars are fetched again.
     */
    fun onStartCollecting() {
        // The login flag picks public or logged-in lists in refreshCars; any failure is swallowed
        // and the cars stay as last loaded.
        viewLifecycleOwner.lifecycleScope.launch { runCatching { carsRepository.refreshCars(appSettingsRepository.isLoggedIn()) } }
    }

    fun updateCameraPosition(position: CameraPosition) {
        // Kept so activateRadar can fall back to the last resting target when the user's position
        // is unknown.
        cameraPosition = position
    }

    fun updateZoom(zoom: Float) {
        this.zoom = zoom
    }

    /**
     * What the map keeps clear when the camera fits something: the sheet below, the top bar above
     * and a margin at the sides.
     */
    val bottomPadding: Int get() = view?.findViewById<View>(R.id.sheetFrame)?.takeIf { it.isShown }?.height ?: 0
    /**
     * Example: at density 2.0 the 64 dp cameraPadding is 128 px, so the rect is 128 at each side,
     * 128 plus the top bar's height at the top, and 128 plus the visible sheet's height at the
     * bottom (just 128 when the sheet is hidden).
     */
    val boundsPadding: Rect
        get() = (cameraPadding * resources.displayMetrics.density).toInt().let { Rect(it, it + binding.tailLayout.height, it, it + bottomPadding) }

    /**
     * The camera moves once the map view is laid out (at once when it already is).
     */
    private fun moveCamera(listener: View.OnLayoutChangeListener) {
        // The listener is added before requestLayout, so the layout pass asked for here can reach
        // it even when the view's size does not change.
        mapView.addOnLayoutChangeListener(listener)
        mapView.requestLayout()
    }

    /**
     * The flows the map collects: the free cars, the charging stations as charging mode fetches
     * them (each list handed over once, also when fetched before the map collects), and the cars'
     * filter.
     */
    inner class MapFlows {
        /**
         * CONFLATED keeps only the newest list until it is received: a list sent before the map
         * collects still arrives, and an older unread one is dropped.
         */
        val stations = Channel<List<Station>>(Channel.CONFLATED)
        /**
         * The cars and the filter come straight from CarsRepository's state flows.
         */
        fun carsFlow() = carsRepository.observeCars()
        fun stationsFlow(): Flow<List<Station>> = stations.receiveAsFlow()
        fun filterFlow() = carsRepository.observeDalsaNex()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = view.findViewById(R.id.mapView)
        // MapView needs the lifecycle forwarded: onCreate here, and onStart through onDestroy in
        // the overrides below.
        mapView.onCreate(savedInstanceState)
        // The binding and sheet are set up while the map loads; drawing waits for onMapReady.
        mapView.getMapAsync(::onMapReady)
        binding = MainScreenBinding.bind(view)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = RightSlideItemAnimator()
        binding.menuContainer.addOnLayoutChangeListener(MenuPositionListener(binding, this))
        // render checks that this is initialized before it sets the sheet's state.
        mapBottomSheetBehaviour = BottomSheetBehavior.from(view.findViewById(R.id.sheetFrame))
        // Registered against the view's lifecycle, so the callback is removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))
        view.findViewById<View>(R.id.menuButton).setOnClickListener { navigation.openMenu() }
        view.findViewById<View>(R.id.filterButton).setOnClickListener {
            requireActivity().findNavController(R.id.mainNavHostFragment).navigate(R.id.action_mainFragment_to_filterFragment)
        }
        view.findViewById<View>(R.id.radarButton).setOnClickListener {
            // The radar sheet opens on the active radar's values, its start time converted from
            // seconds to millis, or on now and 500 m when no radar is active.
            viewModel.send(MapState.Event.ShowStateEvent(MapUiState.Radar(RadarDetails(startTimeMillis = radar?.startTime?.times(1000) ?: System.currentTimeMillis(), radiusMeters = radar?.radiusMeters?.toInt() ?: 500))))
        }

        // rates is set and the current app state dispatched before collecting, so the first render
        // already sees both.
        viewModel.rates = carRateViewModel
        viewModel.dispatch(MapState.MapEvent.ChangedAppState(appStateHolder.appState))
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED and restart from scratch
            // each time it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect(::render) }
                // A rates change redraws with the current map state, since the car and lease rows
                // read the rates when they are built.
                launch { carRateViewModel.uiState.collect { render(viewModel.currentState) } }
                // Each helper runs inside this repeating block, so it is cancelled when the view
                // stops.
                launch { ObserveFlowLambda(this@MapFragment)(this) }
                launch { CollectNotificationLambda(this@MapFragment)(this) }
                launch { VerificationStatusObserver(this@MapFragment)(this) }
                CollectorsLaunchLambda(this@MapFragment).invoke(this)
                StartupJobsLambda(this@MapFragment).invoke(this)
                launch {
                    profileRepository.profileFlow.collect {
                        // Only an active radar is kept; an inactive or missing one removes the
                        // rings.
                        radar = it?.radar?.takeIf { radar -> radar.isActive }
                        drawRadar()
                        val payments = it?.payments
                        // The unpaid sheet needs an Unpaid state and a positive total, and is not
                        // shown over the payment-failed sheet, so a failed retry stays visible.
                        if (payments?.state == Profile.Payments.State.Unpaid && payments.total > 0 &&
                            viewModel.currentState.mapState !is MapUiState.LongTermTripPaymentFailed
                        ) {
                            // Carries the total, currency symbol and selected card that payUnpaid
                            // pays with.
                            viewModel.send(MapState.Event.ShowStateEvent(MapUiState.UnpaidPayments(payments.total, payments.currencySymbol, it.selectedCard)))
                        }
                    }
                }
            }
        }
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Car markers hold their car id as tag; station markers have none and are ignored.
        // Returning true consumes the click, so the map's default camera move and info window do
        // not happen.
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? Long)?.let(::selectCarById)
            true
        }
        viewLifecycleOwner.lifecycleScope.launch { CameraIdleSetup(map, this@MapFragment)(this) }
        // Draws at once, since states that came before the map drew no markers.
        render(viewModel.currentState)
        drawRadar()
    }

    private fun drawRadar() {
        val map = googleMap ?: return
        // The old rings go before the new are drawn; with no radar the pin becomes null.
        radarPin?.remove()
        radarPin = radar?.let {
            RadarPin.newInstance(requireContext(), map, LatLng(it.centerLatitude, it.centerLongitude), it.radiusMeters)
        }
    }

    /**
     * Starts the radar around the user (or the map's centre) with the given radius; the rings
     * show once the refreshed profile reports it.
     */
    fun activateRadar(radiusMeters: Int, startTimeMillis: Long = System.currentTimeMillis()) {
        // Centre order: the user's position, then the camera's last resting target, then the live
        // camera target; with none of these the radar is not started.
        val center = viewModel.currentState.getUserLatLng() ?: cameraPosition?.target ?: googleMap?.cameraPosition?.target ?: return
        lifecycleScope.launch {
            // The start time goes on in seconds.
            RouteFetchLambda(center.latitude, center.longitude, radiusMeters, startTimeMillis / 1000, this@MapFragment)()
        }
    }

    /**
     * The radar's start time is picked today, at the chosen hour and minute.
     */
    private fun pickRadarTime(details: RadarDetails) {
        // The calendar starts at the held start time, so only the hour and minute change and the
        // date stays as it was.
        val start = Calendar.getInstance().apply { timeInMillis = details.startTimeMillis }
        TimePickerDialog(requireContext(), { _, hour, minute ->
            start.set(Calendar.HOUR_OF_DAY, hour)
            start.set(Calendar.MINUTE, minute)
            // The picked time goes back into the sheet as a new Radar state; nothing reaches the
            // server until Apply.
            viewModel.send(MapState.Event.ShowStateEvent(MapUiState.Radar(details.copy(startTimeMillis = start.timeInMillis))))
        }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), DateFormat.is24HourFormat(requireContext())).show()
    }

    fun stopRadar() {
        // Only asks for deactivation; the rings go once the profile flow reports no active radar.
        lifecycleScope.launch { deactivateRadarUseCase.execute() }
    }

    /**
     * Each state redraws everything. A selected car goes to the rates view model only when its id
     * differs from the car already there, so repeated renders do not reload its rates.
     */
    private fun render(state: MapState) {
        (state.mapState as? MapUiState.SelectedSingleCar)?.car
            ?.takeIf { it.id != carRateViewModel.uiState.value.selectedCarState?.car?.id }
            ?.let(carRateViewModel::onCarSelected)
        drawMarkers(state.cars)
        // The first non-empty car list, once the map exists, fits the camera around every car.
        if (googleMap != null && !carsShown && state.cars.isNotEmpty()) {
            carsShown = true
            moveCamera(FitBoundsOnLayout(this, LatLngBounds.builder().apply { state.cars.forEach { include(it.latLng) } }))
        }
        state.getUserLatLng()?.takeIf { googleMap != null && !userShown }?.let {
            userShown = true
            // The first known user position zooms in on it at USER_ZOOM.
            moveCamera(MapLayoutListener(this, MapState.Command.ZoomPositionZoom(it, USER_ZOOM)))
        }
        // Every render hides the cars' loading indicator.
        binding.carsProgress.hide()
        // Stations are drawn only in the charging list state; any other state removes them.
        drawStations((state.mapState as? MapUiState.ChargingStationList)?.stations.orEmpty())
        val items = sheetItems(state)
        adapter.items = items
        if (::mapBottomSheetBehaviour.isInitialized) {
            // On every render the sheet hides with no rows and expands otherwise.
            mapBottomSheetBehaviour.state =
                if (items.isEmpty()) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun drawMarkers(cars: List<Car>) {
        val map = googleMap ?: return
        val ids = cars.map { it.id }.toSet()
        // A marker whose car left the list is removed from the map and from the map of markers.
        markers.keys.filter { it !in ids }.forEach { markers.remove(it)?.remove() }
        // Known markers move to the car's new position; only unknown ids get new markers.
        cars.forEach { car -> markers[car.id]?.position = car.latLng }
        cars.filter { it.id !in markers }.forEach { car ->
            map.addMarker(MarkerOptions().position(car.latLng).title(car.plateNumber))?.let {
                it.tag = car.id
                markers[car.id] = it
            }
        }
    }

    private fun drawStations(stations: List<Station>) {
        val map = googleMap ?: return
        val ids = stations.map { it.id }.toSet()
        stationMarkers.keys.filter { it !in ids }.forEach { stationMarkers.remove(it)?.remove() }
        // Only stations not yet drawn get markers.
        stations.filter { it.id !in stationMarkers }.forEach { station ->
            map.addMarker(MarkerOptions().position(LatLng(station.location.latitude, station.location.longitude)).title(station.location.address))?.let {
                stationMarkers[station.id] = it
            }
        }
    }

    /**
     * Builds the sheet's rows from mapState; each callback closes over this state's values, not
     * those at tap time, unless it reads currentState itself.
     */
    private fun sheetItems(state: MapState): List<ListItem> = when (val sheet = state.mapState) {
        is MapUiState.ChargingStationList -> sheet.stations.map { station ->
            StationItem(station) {
                // Every station row opens the same how-to-charge screen; the station is not
                // passed.
                requireActivity().findNavController(R.id.mainNavHostFragment).navigate(MainFragmentDirections.actionMainFragmentToHowToChargeFragment())
            }
        }
        is MapUiState.UnpaidPayments -> listOf(
            UnpaidPaymentItem(
                amount = sheet.amount,
                currencyLabel = sheet.currencySymbol,
                card = sheet.card,
                onContinueClick = { payUnpaid(sheet) },
                onSelectCardClick = { navigation.navigateToPaymentScreen() },
            )
        )
        is MapUiState.LongTermTripPaymentFailed -> listOf(
            PaymentFailedDisplayableItem(
                errorMessage = sheet.errorMessage,
                loading = sheet.isRetrying,
                onClickClose = { unpaid?.let { viewModel.send(MapState.Event.ShowStateEvent(it)) } },
                onClickTryAgain = { unpaid?.let(::payUnpaid) },
            )
        )
        is MapUiState.Radar -> listOf(
            RadarItem(
                radarDetails = sheet.radarDetails,
                onCloseClick = { viewModel.send(MapState.Event.WentBackEvent(0)) },
                onTimeClick = { pickRadarTime(sheet.radarDetails) },
                onChanged = { viewModel.send(MapState.Event.ShowStateEvent(MapUiState.Radar(sheet.radarDetails.copy(radiusMeters = it)))) },
                onClickClear = {
                    stopRadar()
                    viewModel.send(MapState.Event.WentBackEvent(0))
                },
                onClickApply = {
                    activateRadar(sheet.radarDetails.radiusMeters, sheet.radarDetails.startTimeMillis)
                    viewModel.send(MapState.Event.WentBackEvent(0))
                },
            )
        )
        is MapUiState.SelectedSingleCar -> listOf(
            CarSelectedDisplayableItem(
                car = sheet.car,
                userLocation = sheet.location,
                profile = sheet.profile,
                activePromotion = activePromoRepository.getPromotion(),
                loading = sheet.isLoading,
                onClickCard = { navigation.navigateToPaymentScreen() },
                onClickReserve = { reserve(sheet.car.id, ReserveCarRequest()) },
                onClickUpgradePlan = { requireActivity().findNavController(R.id.mainNavHostFragment).navigate(R.id.myMembershipFragment) },
                onClickRate = { car, carRateType -> openRates(car, carRateType) },
                onSpecialPaymentConditionClick = ::openConditionRules,
                carRateItems = carRateViewModel.uiState.value.carRateItems,
                specialPaymentConditions = carRateViewModel.uiState.value.specialPaymentCondition,
                onContentHeightCalculated = {},
            )
        )
        is MapUiState.Reservation -> listOf(
            ReservationItem(
                reservation = sheet.reservation,
                // The reservation's rental agreement, opened in the web view.
                linkifiedText = sheet.reservation.agreementUrl.takeIf { it.isNotEmpty() }?.let { url ->
                    SpannableString(getString(R.string.my_trip_agreement)).apply { setSpan(LinkSpan(url, this@MapFragment), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                },
                isStarting = sheet.isStartingLease,
                isCancelling = sheet.isCancelingReservation,
                reportDamageEnabled = sheet.showIxlaTo,
                onClickStartLease = { handleStateAction(MapAction.Unlock) },
                onClickCancelReservation = { cancelReservation() },
                onClickExtendReservation = { handleStateAction(MapAction.Extend) },
                onClickDirections = { openMap(it) },
                onSwitchReservationTypeClicked = {
                    // A short-term reservation goes on under a long-term offer chosen in the car's rates.
                    requireActivity().findNavController(R.id.mainNavHostFragment).navigate(
                        R.id.action_mainFragment_to_obteTiaFragment,
                        ObteTiaFragmentArgs(
                            car = sheet.reservation.car,
                            mode = ObteTiaMode.SwitchToLongTermReservation,
                        ).toBundle(),
                    )
                },
                onContentHeightCalculated = {},
                onReportDamageClicked = {
                    navigation.showIxlaTo(sheet.reservation.car.id, sheet.reservation.car.plateNumber, CarSource.Map)
                },
            )
        )
        is MapUiState.ReservationTimeSelection -> listOf(
            ReservationTimeSelectionDisplayableItem(
                itemKey = 0,
                onCancelClicked = {
                    pendingLongTermOfferId = null
                    viewModel.send(MapState.Event.ShowStateEvent(MapUiState.DefaultState))
                    viewModel.send(MapState.Event.SelectedCarEvent(state.selectedCarId))
                },
                onConfirmClicked = { change ->
                    state.selectedCarId?.let {
                        // pendingLongTermOfferId, set by showLongTermOffer, goes as
                        // longTermTripId; the request still passes through the confirmation in
                        // reserve.
                        reserve(it, ReserveCarRequest(longTermTripId = pendingLongTermOfferId, reservationMinutes = change.reservationMinutes))
                    }
                },
            )
        )
        is MapUiState.RideFinished -> listOf(
            RideFinishedItem(
                leaseEnded = sheet.leaseEnded,
                rideInfoItems = rideInfoMapper.buildLeaseEndedItems(sheet.leaseEnded),
                onUsePointsClicked = { requireActivity().findNavController(R.id.mainNavHostFragment).navigate(R.id.action_mainFragment_to_ego_points_fragment) },
                onNeedHelpClicked = { navigation.navigateToHelp() },
                onPeakHeightMeasured = {},
            )
        )
        is MapUiState.Lease -> listOf(
            LeaseDisplayableItem(
                lease = sheet.lease,
                loading = sheet.isLoading,
                warningShown = sheet.lease.maasLimits?.limitsExceeded == true,
                maxLimit = false,
                minLimit = false,
                leaseRateItems = carRateViewModel.uiState.value.selectedCarState?.takeIf { it.car?.id == sheet.lease.car.id }
                    ?.leaseRateItems.orEmpty().filterIsInstance<CarRateItemStandard>(),
                onLimitsExceededMoreDetailsClicked = { openRates(sheet.lease.car, CarRateType.StandardRates) },
                onClickNeedHelp = { navigation.navigateToHelp() },
                onClickEndLease = { handleStateAction(MapAction.Lock) },
                onContentHeightCalculated = {},
                onRateDriver = { rating ->
                    runRequest { withContext(Dispatchers.IO) { appService.ratePreviousDriver(rating = rating).blockingFirst() } }
                },
            )
        ) + listOfNotNull(
            // A trip under a long-term offer is extended by one more period chosen in the car's rates.
            sheet.lease.longTermTrip?.let {
                // Tapping extend opens the rates screen in lease-extension mode.
                LongTermLeaseDisplayableItem(it) {
                    // The row is not bound again when only the car changes (its offers arrive later): the car is read when tapped.
                    val car = viewModel.currentState.appState.lease?.car ?: sheet.lease.car
                    // membershipAvailable comes from the state the rows were built from.
                    val args = ObteTiaFragmentArgs(car = car, mode = ObteTiaMode.LeaseExtension, membershipAvailable = state.profile?.membershipAvailable == true)
                    requireActivity().findNavController(R.id.mainNavHostFragment).navigate(R.id.action_mainFragment_to_obteTiaFragment, args.toBundle())
                }
            }
        )
        else -> emptyList()
    }

    /**
     * A payment condition's link opens the rules its text names, in the web view dialog: for used-up
     * plan limits the MaaS FAQ (as the rates screen's limits link), for a host's car the host FAQ (as
     * the card selection's host terms). The help data is read when tapped (the row is not bound again
     * when only it changes).
     */
    private fun openConditionRules(condition: SpecialPaymentCondition) {
        // None opens nothing, the two MaaS limit conditions open maasFaqUrl, any other condition
        // p2PHostFaqUrl; missing help data or URL also opens nothing.
        val help = viewModel.currentState.helpData
        val faq = when (condition) {
            SpecialPaymentCondition.None -> null
            SpecialPaymentCondition.MaaSLimitsExceeded, SpecialPaymentCondition.A1MaaSLimitsExceeded -> help?.maasFaqUrl
            else -> help?.p2PHostFaqUrl
        } ?: return
        // Opens the global web view dialog with the FAQ's title and URL.
        requireActivity().findNavController(R.id.mainNavHostFragment)
            .navigate(R.id.action_global_webview_dialog_fragment, WebViewDialogFragmentArgs(faq.title, faq.url).toBundle())
    }

    /**
     * A rate of the selected car opens the car's rates screen, on its long-term tab for the
     * long-term rate.
     */
    private fun openRates(car: Car, carRateType: CarRateType) {
        val rates = carRateViewModel.uiState.value
        // Example: LongTermRates opens mode LongTerm, StandardRates or any other type opens
        // Standard. The membership flags are read from the rates state at tap time.
        val args = ObteTiaFragmentArgs(
            car = car,
            mode = if (carRateType == CarRateType.LongTermRates) ObteTiaMode.LongTerm else ObteTiaMode.Standard,
            specialPaymentCondition = rates.specialPaymentCondition,
            membershipAvailable = rates.profile?.membershipAvailable == true,
            hasMembershipPlan = rates.currentMembershipPlan != null,
            planSupportsExclusiveCars = rates.profile?.canLeaseExclusiveCars == true,
        )
        requireActivity().findNavController(R.id.mainNavHostFragment).navigate(R.id.action_mainFragment_to_obteTiaFragment, args.toBundle())
    }

    /**
     * The first reservation of a session asks the do-not-drink-and-drive question first; the
     * reservation goes on from [onDoNotDrinkAndDriveConfirmed].
     */
    fun reserve(carId: Long, request: ReserveCarRequest) {
        // A logged-out user is sent to login, and nothing is kept pending.
        if (!appSettingsRepository.isLoggedIn()) {
            navigation.navigateToLoginSelection()
            return
        }
        pendingReservationCarId = carId
        pendingReservation = request
        // The dialog's answer must come back through onDoNotDrinkAndDriveConfirmed; until then the
        // request waits in the pending fields.
        navigation.navigateToDoNotDrinkDialog()
    }

    fun onDoNotDrinkAndDriveConfirmed() {
        // With nothing pending nothing is sent, so a repeated confirmation does nothing.
        val carId = pendingReservationCarId ?: return
        val request = pendingReservation ?: return
        // Cleared before the request starts, so one reservation cannot be sent twice.
        pendingReservationCarId = null
        pendingReservation = null
        // blockingAwait runs on the IO dispatcher, off the main thread; its error reaches
        // runRequest's failure handling.
        runRequest { withContext(Dispatchers.IO) { appService.reserveCar(carId, request).blockingAwait() } }
    }

    /**
     * Pays the unpaid total with the chosen card; a refused payment (40700) shows the
     * payment-failed sheet with the server's message.
     */
    private fun payUnpaid(unpaid: MapUiState.UnpaidPayments) {
        // Without a chosen card nothing is paid and the sheet stays as it is.
        val cardId = unpaid.card?.id ?: return
        // Kept so the failed sheet's close and retry can return to this total.
        this.unpaid = unpaid
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) { appService.settleUnpaidPayments(cardId = cardId) }
                // On success the kept total is dropped, the sheet goes back, and the profile is
                // fetched again; a failed fetch is ignored.
                this@MapFragment.unpaid = null
                viewModel.send(MapState.Event.WentBackEvent(0))
                runCatching { profileRepository.fetchProfileSuspend() }
            } catch (e: ServerErrorException) {
                // Only ServerErrorException is caught here; the sheet shows the error's
                // description, or its error field when there is no description.
                viewModel.send(
                    MapState.Event.ShowStateEvent(MapUiState.LongTermTripPaymentFailed(e.apiError.errorDescription ?: e.apiError.error, false))
                )
            }
        }
    }

    fun cancelReservation() {
        // The canceled event is sent only after the request succeeds, since a failure skips the
        // rest of the block.
        runRequest {
            withContext(Dispatchers.IO) { appService.cancelReservation().blockingAwait() }
            viewModel.send(MapState.Event.ReceivedReservationCanceledEvent)
        }
    }

    fun handleStateAction(action: MapAction) {
        when (action) {
            // Each server action runs through runRequest, so progress and the refreshes come with
            // it.
            MapAction.Unlock -> runRequest { appService.startLease() }
            // Extends by EXTENSION_MINUTES, 15.
            MapAction.Extend -> runRequest { appService.extendReservation(ExtendReservationRequest(EXTENSION_MINUTES)) }
            MapAction.Lock -> runRequest {
                // The finished ride shown in the sheet comes from the end-lease call itself.
                val leaseEnded = carsRepository.endLease()
                viewModel.send(MapState.Event.ShowStateEvent(MapUiState.RideFinished(leaseEnded)))
            }
            is MapAction.ShowCar -> action.carId.toLongOrNull()?.let(::selectCarById)
            else -> viewModel.send(MapState.Event.SelectedCarEvent(null))
        }
    }

    /**
     * Runs a reservation or lease request with the sheet's progress shown, then refreshes the app
     * state and the free cars; a failure reaches the user through the API error bus.
     */
    private fun runRequest(request: suspend () -> Unit) {
        // Progress starts before the launch and stops after the attempt, whether it worked or
        // failed.
        viewModel.send(MapState.Event.LoadingEvent(true))
        lifecycleScope.launch {
            runCatching {
                request()
                // The refreshes run only after the request succeeds; a failure in them is reported
                // the same way as the request's.
                carsRepository.fetchAppState()
                carsRepository.refreshCars(appSettingsRepository.isLoggedIn())
            }.onFailure { error ->
                // The reservation and lease endpoints answer their errors to the caller, not to the bus.
                (error as? ServerErrorException ?: error.cause as? ServerErrorException)
                    ?.let { (activity as? MainActivity)?.errorBus?.subject?.onNext(it.apiError) }
            }
            // Reached on both outcomes, since runCatching holds every failure.
            viewModel.send(MapState.Event.LoadingEvent(false))
        }
    }

    fun selectCarById(carId: Long) {
        // Selection goes first; the camera zooms to the car only when the car is known and the map
        // exists.
        viewModel.send(MapState.Event.SelectedCarEvent(carId))
        viewModel.currentState.allCars.firstOrNull { it.id == carId }?.takeIf { googleMap != null }
            ?.let { moveCamera(ZoomCommandOnLayout(this, MapState.Command.ZoomToPosition(it.latLng))) }
    }

    fun selectCarByPlate(plateNumber: String) {
        // Plates match ignoring case; an unknown plate selects nothing.
        viewModel.currentState.allCars.firstOrNull { it.plateNumber.equals(plateNumber, true) }
            ?.let { selectCarById(it.id) }
    }

    fun setMapScreenState(screenState: MapState.MapScreenState) {
        viewModel.dispatch(MapState.MapEvent.ChangedScreenState(screenState))
        // Only charging mode loads stations, from the logged-in or public endpoint; a failure
        // leaves the stations as they were.
        if (screenState == MapState.MapScreenState.Charging) {
            lifecycleScope.launch {
                runCatching {
                    withContext(Dispatchers.IO) {
                        // blockingGet runs on the IO dispatcher, keeping the Rx call off the main
                        // thread.
                        if (appSettingsRepository.isLoggedIn()) appService.getStations().blockingGet() else appService.getPublicStations().blockingGet()
                    }
                }.onSuccess { stations ->
                    mapFlows.stations.trySend(stations)
                    // An empty list still reaches the stations channel; the camera fits only a
                    // non-empty set.
                    if (stations.isNotEmpty()) {
                        moveCamera(FitBoundsOnLayoutSecondary(this@MapFragment, LatLngBounds.builder().apply {
                            stations.forEach { include(LatLng(it.location.latitude, it.location.longitude)) }
                        }))
                    }
                }
            }
        }
    }

    fun setCars(cars: List<BasicMapCar>) {
        val ids = cars.map { it.id }.toSet()
        // Only ids the map already knows are kept, in the map's order; the plate numbers are not
        // used.
        val shown = viewModel.currentState.allCars.filter { it.id in ids }
        viewModel.send(MapState.Event.ShowStateEvent(MapUiState.SelectedCars(shown, viewModel.currentState.getUserLatLng())))
    }

    fun onTutorialFinished() {
        // Once the tutorial ends the map gets its Idle map event.
        viewModel.dispatch(MapState.MapEvent.Idle)
    }

    /**
     * The offer is reserved after its reservation time is picked in the sheet; the picker starts
     * at the car's free reservation minutes.
     */
    fun showLongTermOffer(longTermOfferId: Long) {
        // Needs a single selected car; otherwise the offer is ignored and nothing pending changes.
        val car = (viewModel.currentState.mapState as? MapUiState.SelectedSingleCar)?.car ?: return
        val rate = car.model.rate
        pendingLongTermOfferId = longTermOfferId
        // The shared selection state is set before the sheet state, so the picker opens on the
        // standard free minutes with its price.
        ReservationSelectionState.selectSlotById(rate.freeReservationMinutes.standard)
        ReservationSelectionState.updatePrice(rate.reservationMinute, rate.freeReservationMinutes.standard, rate.currencySymbol, false)
        viewModel.send(
            MapState.Event.ShowStateEvent(
                MapUiState.ReservationTimeSelection(rate.reservationMinute, rate.freeReservationMinutes.standard, rate.currencySymbol, false)
            )
        )
    }

    override fun onStart() {
        super.onStart()
        // MapView needs each of these lifecycle calls forwarded.
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        // Pause and stop reach the map before super, the reverse of start and resume.
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map and its markers are dropped with the view, so a new view starts with empty
        // marker maps; radarPin is only dropped, since the map it drew on is gone.
        mapView.onDestroy()
        googleMap = null
        markers.clear()
        stationMarkers.clear()
        radarPin = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Minutes added by the extend action.
         */
        const val EXTENSION_MINUTES = 15
        /**
         * Margin in dp around fitted bounds, turned into pixels in boundsPadding.
         */
        const val cameraPadding = 64
        const val topPadding = 0
        const val leftPadding = 0
        /**
         * Zoom used the first time the user is located.
         */
        const val USER_ZOOM = 15f
    }
}
