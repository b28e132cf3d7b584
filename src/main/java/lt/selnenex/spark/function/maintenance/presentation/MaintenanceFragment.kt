/*
 * Drives a map screen for servicing cars. One layer shows car markers over parking polygons; the
 * other shows availability-area polygons, count banners and spot markers. A bottom sheet holds
 * either a car list or one car's maintenance items, and car actions go to MaintenanceApi. Taps,
 * map callbacks, Rx repository streams and coroutine flows collected while STARTED become events
 * on stateHolder. stateHolder.observe passes each old and new MaintenanceState to renderState,
 * which redraws only the fields that differ, runs the current command and starts any new
 * ApiRequest; a request's completion or failure comes back as another event. Rendering starts only
 * after getMapAsync delivers the map, so setupBottomSheet and the click wiring in onViewCreated
 * come first. The Compose toolbar reads the selected target from a StateFlow that renderState
 * writes.
 */
package lt.selnenex.spark.function.maintenance.presentation

import adapter.MapItemAdapter
import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.api.MaintenanceApi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.binding2.FormActionsBinding
import app.binding2.MainScreenBinding
import maintenance.MaintenanceCarInfoEntity
import maintenance.PolygonInfoEntity
import extensions.accentColor
import extensions.applyDialogStyle
import extensions.backgroundColor
import util.dpToPx
import extensions.markerShadowColor
import extensions.paidParkingColor
import extensions.paidParkingTransparentColor
import extensions.primaryColor
import extensions.primaryTransparentColor
import app.util.showTwoButtonDialog
import app.util.subscribeCompletable
import util.subscribeSafely
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import app.maintenance.items.CarTitleItem
import app.maintenance.items.MaintenanceCarBottomButton
import app.maintenance.items.MaintenanceCarItem
import app.maintenance.items.MaintenanceCarListTitleItem
import app.maintenance.items.MaintenanceItem
import app.maintenance.items.ServiceButtonItem
import android.location.Location
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.Icon
import designsystem.component.NavigationIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import maintenance.MaintenanceEntity
import ui.theme.TextStyles
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.features.ixlato.CarSource
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.function.general.CarsRepository
import lt.selnenex.spark.function.maintenance.ApiRequest
import lt.selnenex.spark.function.maintenance.MaintenanceCarState
import lt.selnenex.spark.function.maintenance.MaintenanceLayers
import lt.selnenex.spark.function.maintenance.MaintenanceState
import lt.selnenex.spark.function.maintenance.MaintenanceState.SelectedTarget
import lt.selnenex.spark.function.maintenance.MaintenanceState.ZoomPosition.Bounds as BoundsPosition
import lt.selnenex.spark.function.maintenance.MaintenanceState.ZoomPosition.Position as SinglePosition
import lt.selnenex.spark.function.maintenance.filter.MaintenanceFilterFragmentArgs
import lt.selnenex.spark.shared.data.api.model.EnableServiceModeRequest
import lt.selnenex.spark.shared.data.api.model.MaintenanceCar
import lt.selnenex.spark.shared.data.api.model.ParkingArea
import app.carsearch.MapPadding
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import app.core.AppNavigator
import settings2.ProfileRepository
import repository.LocationRepository
import function.MaintenanceRepository
import repository.PermissionsRepository
import state.SelectedMenuItemHolder
import state.NavigationStateHolder
import statemachine.ViewStateHolder
import statemachine.observe
import ui.theme.AppTheme
import app.util.orFalse
import viewmodel.CarInfoKey
import viewmodel.MaintenanceViewModel

/**
 * Passes R.layout.main_screen to the base class, but onCreateView inflates MainScreenBinding
 * itself and returns its root, so that binding is the view this class works with.
 */
class MaintenanceFragment : MaintenanceBaseFragment(R.layout.main_screen) {

    /**
     * Nothing in this class assigns these lateinit fields; they must be set before the view is
     * created, or the first read throws UninitializedPropertyAccessException.
     */
    lateinit var maintenanceService: MaintenanceApi

    lateinit var locationRepository: LocationRepository

    lateinit var permissionsRepository: PermissionsRepository

    /**
     * Used across the lifecycle: it supplies the request transformer applied to every API
     * Completable, the car and filter streams subscribed in onResume, the selected-car stream
     * subscribed in onCreate, and the start and stop calls paired with onStart and onStop.
     */
    lateinit var maintenanceRepository: MaintenanceRepository

    lateinit var carsRepository: CarsRepository

    lateinit var navigationStateHolder: NavigationStateHolder

    lateinit var profileRepository: ProfileRepository

    lateinit var navigation: AppNavigator

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter uses !!, so any
     * read outside that window throws NullPointerException.
     */
    private var _binding: MainScreenBinding? = null

    private val binding get() = _binding!!

    /**
     * Holds the last permission-check coroutine so that a second permission result arriving while
     * it is still active is ignored instead of starting a parallel check.
     */
    private var loadingJob: Job? = null

    /**
     * Assigned by setupBottomSheet during onViewCreated; updateBottomSheetState reads it, so no
     * state may render before that setup has run.
     */
    private lateinit var mapBottomSheetBehaviour: BottomSheetBehavior<*>

    /**
     * Built once in onViewCreated from ic_car_spot and shared by every spot marker; if
     * createMarkerBitmap returns null, updateSpotMarkers passes a null icon.
     */
    private var locationIcon: Bitmap? = null

    /**
     * Keeps at most one comment dialog open: showCommentDialog dismisses the previous one before
     * replacing this reference.
     */
    private var commentDialog: Dialog? = null

    /**
     * Read by the Paint in createMarkerBitmap; it is loaded after locationIcon is built, which is
     * harmless because that icon has no text.
     */
    private var iconTypeface: Typeface? = null

    /**
     * Lazily created so events can arrive from onCreate, before any view exists; it is internal so
     * the nested publishers and the companion's stateHolderOf can reach it.
     */
    internal val stateHolder by lazy { createInitialStateHolder() }

    /**
     * One inflated view reused for every car marker icon: createCarMarkerIcon rewrites its
     * children and renderMarkerBitmap snapshots it, so each bitmap reflects the view as it was at
     * render time.
     */
    private val markerLayout by lazy { inflateMarkerLayout() }

    private val viewModel: MaintenanceViewModel by viewModels()

    /**
     * Written only through setToolbarState and read by the Compose toolbar through stateFlow; it
     * starts at MapTarget so the first composition has a value.
     */
    private val toolbarStateFlow = MutableStateFlow<SelectedTarget>(SelectedTarget.MapTarget)

    private val stateFlow = toolbarStateFlow.asStateFlow()

    private val mapItemAdapter = MapItemAdapter()

    /**
     * Applies map padding before running a camera animation, so the animated target is framed
     * inside the padded area.
     */
    private val cameraController = MapPadding()

    /**
     * The handles of shapes currently on the map are kept in these lists so the next update can
     * remove them before adding replacements.
     */
    private var parkingAreaPolygons: List<Polygon> = emptyList()

    private var areaPolygons: List<Polygon> = emptyList()

    private var areaMarkers: List<Marker> = emptyList()

    /**
     * Area banner bitmaps keyed by carCountText, so areas with equal text share one bitmap.
     * Whichever area first creates an entry decides its banner drawable until updateCarMarkers
     * clears the cache.
     */
    private val iconCache = HashMap<String, Bitmap>(1024)

    private var carMarkers: List<Marker> = emptyList()

    /**
     * Car marker bitmaps keyed by every input that changes the drawing; only onLowMemory clears
     * it, so it grows across marker refreshes.
     */
    private val carBitmapCache = HashMap<CarInfoKey, Bitmap>(1024)

    /**
     * Cleared, not disposed, in onPause; a cleared CompositeDisposable still accepts new
     * subscriptions, which lets onResume and renderState add to it again.
     */
    private val disposables by lazy { createDisposables() }

    /**
     * Pixel size from resources; renderMarkerBitmap sets it as the layout params of markerLayout
     * before measuring.
     */
    private val markerWidth by lazy {
        markerLayout.context.resources.getDimensionPixelSize(
            R.dimen.custom_marker_width,
        )
    }

    private val markerHeight by lazy {
        markerLayout.context.resources.getDimensionPixelSize(
            R.dimen.custom_marker_height,
        )
    }

    /**
     * Inner fill of the stroked (not activated) marker disc; shadowColor below is used by both
     * marker drawables.
     */
    private val fillColor by lazy { requireContext().backgroundColor() }

    private val shadowColor by lazy { requireContext().markerShadowColor() }

    /**
     * Starts disabled; the navigation observer in onViewCreated turns it on only while the
     * eV_service destination is current.
     */
    private val backCallback by lazy { BackPressCallback() }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches CREATED. The granted-map result is ignored; every result starts
     * a PermissionCheckCoroutine in the view lifecycle scope.
     */
    private val locationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (loadingJob?.isActive == true) return@registerForActivityResult
        loadingJob = viewLifecycleOwner.lifecycleScope.launch {
            PermissionCheckCoroutine(this@MaintenanceFragment).invoke(this)
        }
    }

    /**
     * Replaces all car markers and also removes area markers and clears the area banner cache. The
     * reversed position becomes the zIndex, then markers are added in ascending battery order.
     * Example: [A 50%, B 20%, C 50%] reverses to C, B, A with zIndex 0, 1, 2, and the stable sort
     * adds B, C, A.
     */
    private fun updateCarMarkers(
        map: GoogleMap,
        new: List<MaintenanceCar>,
    ) {
        carMarkers.forEach { it.remove() }
        areaMarkers.forEach { it.remove() }
        iconCache.clear()
        // A later entry in the input list gets a lower zIndex, so on overlap the earlier car is
        // drawn on top whatever its battery value.
        carMarkers = new.reversed()
            .mapIndexed { index, marker ->
                val descriptor = BitmapDescriptorFactory.fromBitmap(createCarMarkerIcon(marker))
                Pair(
                    MarkerOptions()
                        .zIndex(index.toFloat())
                        .anchor(
                            0.5f,
                            0.5f,
                        )
                        .icon(descriptor)
                        .position(marker.location.latLng),
                    marker,
                )
            }
            .sortedWith(compareBy<Pair<MarkerOptions, MaintenanceCar>> { (_, marker) -> marker.batteryPercentage })
            .mapNotNull {
                // The tag carries the MaintenanceCar so onMarkerClick can tell car markers from
                // area and spot markers; markers the map fails to add are dropped by mapNotNull.
                map.addMarker(it.first)?.apply {
                    tag = it.second
                }
            }
            .toList()
    }

    /**
     * Removes parking polygons and the previous area polygons, then adds one polygon per
     * availability area; area banners are drawn separately by updateAreaMarkers.
     */
    private fun updateAreaPolygons(
        map: GoogleMap,
        new: List<PolygonInfoEntity>,
    ) {
        parkingAreaPolygons.forEach { it.remove() }
        areaPolygons.forEach { it.remove() }
        areaPolygons = new.map { map.addPolygon(it.createAreaPolygonOptions()) }.toList()
    }

    /**
     * Chooses colours from the counts. Equal current and demanded counts give the theme primary
     * colours. Otherwise isCarShortage picks red, and anything else gets orange. Example: 5 of 5
     * cars is primary; 3 of 5 with isCarShortage true is red. Stroke width is 2 dp in every case.
     */
    private fun PolygonInfoEntity.createAreaPolygonOptions(): PolygonOptions {
        val options = PolygonOptions()
        val latLngs = bounds.map { LatLng(it.latitude, it.longitude) }
        options.addAll(latLngs)
        val builder = LatLngBounds.Builder()
        latLngs.forEach { builder.include(it) }
        return if (carCurrentCount == carDemandedCount) {
            options.strokeColor(requireContext().primaryColor())
                .fillColor(requireContext().primaryTransparentColor())
                .strokeWidth(2.dpToPx())
        } else if (isCarShortage) {
            options.strokeColor(MaintenanceColors.redColor)
                .fillColor(MaintenanceColors.translucentRedColor)
                .strokeWidth(2.dpToPx())
        } else {
            options.strokeColor(MaintenanceColors.orangeColor)
                .fillColor(MaintenanceColors.translucentOrangeColor)
                .strokeWidth(2.dpToPx())
        }
    }

    /**
     * Removes every shape of both layers before adding parking polygons, which clears the
     * availability layer when switching to cars. The car markers removed here are redrawn because
     * renderState also calls updateCarMarkers whenever parkingAreas changes.
     */
    private fun updateParkingAreaPolygons(
        map: GoogleMap,
        new: List<ParkingArea>,
    ) {
        parkingAreaPolygons.forEach { it.remove() }

        areaMarkers.forEach { it.remove() }

        areaPolygons.forEach { it.remove() }

        carMarkers.forEach { it.remove() }

        parkingAreaPolygons = new.map { map.addPolygon(it.createParkingAreaPolygonOptions()) }.toList()
    }

    /**
     * In list mode the search header becomes a flat, full-width white bar with the divider shown.
     * On the map it becomes a floating card with 16 dp side and top margins, 8 dp elevation and a
     * rounded background.
     */
    private fun applySearchBarLayout(inList: Boolean) {
        val layoutParams = binding.headerContainer.layoutParams as ViewGroup.MarginLayoutParams
        if (inList) {
            layoutParams.rightMargin = 0
            layoutParams.leftMargin = 0
            layoutParams.topMargin = 8.dpToPx().toInt()
            binding.headerContainer.elevation = 0f
            binding.headerContainer.setBackgroundColor(Color.WHITE)

            binding.dividerView.isVisible = true
        } else {
            layoutParams.rightMargin = 16.dpToPx().toInt()
            layoutParams.leftMargin = 16.dpToPx().toInt()
            layoutParams.topMargin = 16.dpToPx().toInt()
            binding.headerContainer.elevation = 8.dpToPx()
            binding.headerContainer.setBackgroundResource(R.drawable.background_white_modal_16dp)

            binding.dividerView.isVisible = false
        }
    }

    /**
     * Paid areas use the paid-parking stroke and fill colours, other areas the primary ones. Each
     * hole's points are cut out of the outer ring with addHole.
     */
    private fun ParkingArea.createParkingAreaPolygonOptions(): PolygonOptions {
        val options = PolygonOptions()
        val strokeColor = if (paid) {
            requireContext().paidParkingColor()
        } else {
            requireContext().primaryColor()
        }
        val context = requireContext()
        val areaFillColor = if (paid) context.paidParkingTransparentColor() else context.primaryTransparentColor()
        options.addAll(bounds.map { LatLng(it.latitude, it.longitude) })
        for (hole in holes) {
            options.addHole(hole.bounds.map { LatLng(it.latitude, it.longitude) })
        }
        return options.strokeColor(strokeColor).fillColor(areaFillColor).strokeWidth(2.dpToPx())
    }

    /**
     * The sheet starts hidden and hideable. Only the transition to STATE_HIDDEN is reported, so
     * the state learns when the user swipes the sheet away.
     */
    private fun setupBottomSheet() {
        // Get the bottom sheet behavior
        val behavior = BottomSheetBehavior.from(binding.frameContainer)

        // Configure bottom sheet behavior settings
        behavior.isHideable = true
        behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        behavior.state = BottomSheetBehavior.STATE_HIDDEN

        // Set a callback for bottom sheet state changes
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                }

                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // Bottom sheet is hidden
                        stateHolder.handleEvent(
                            MaintenanceState.Event.BottomSheetHidden,
                        )
                    }
                }
            },
        )

        mapBottomSheetBehaviour = behavior
    }

    /**
     * Applies the repository's request transformer, then reports RequestFinished on completion and
     * RequestFailed on error. Because doOnDispose also reports failure, a request still running
     * when onPause clears disposables ends as RequestFailed.
     */
    private fun Completable.subscribeAndHandleErrors(): Disposable = compose(maintenanceRepository.requestTransformer())
        .doOnDispose { onRequestFailed() }
        .subscribeCompletable(
            onComplete = {
                stateHolder.handleEvent(MaintenanceState.Event.RequestFinished)
            },
            onError = {
                onRequestFailed()
            },
        )

    /**
     * Moves the sheet to match the state class. Empty hides it. CarList pins it fully expanded at
     * the coordinator's height and pads the list top by the action bar height so the first row
     * sits below that bar. SelectedCar wraps its content and collapses to the automatic peek
     * height.
     */
    private fun updateBottomSheetState(state: MaintenanceCarState) {
        binding.itemList.updatePadding(
            top = if (state is MaintenanceCarState.CarList) binding.actionContainer.height else 0,
        )
        // isHideable is set before requesting STATE_HIDDEN because BottomSheetBehavior does not
        // hide a sheet that is not hideable.
        if (state == MaintenanceCarState.Empty) {
            mapBottomSheetBehaviour.isHideable = true
            mapBottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
        } else if (state is MaintenanceCarState.CarList) {
            // Uses laid-out heights, which are 0 before the first layout pass, so a CarList
            // rendered that early gets a zero-height sheet.
            binding.itemList.layoutParams.height = binding.coordinatorLayout.height
            mapBottomSheetBehaviour.isHideable = false
            mapBottomSheetBehaviour.peekHeight = binding.coordinatorLayout.height
            mapBottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        } else if (state is MaintenanceCarState.SelectedCar) {
            binding.itemList.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mapBottomSheetBehaviour.isHideable = true
            mapBottomSheetBehaviour.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            mapBottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Each popup row shows its own arrow and hides the other's, then sends the layer choice to
     * both the state holder and the view model before dismissing. The view model's selectedLayer
     * is also collected in onViewCreated, so the state may receive the layer event twice.
     */
    private fun setupFilterPopup(
        popupView: View,
        popupWindow: PopupWindow,
    ) {
        val showFilters = popupView.findViewById<View>(R.id.showFilters)
        val rotateIn = showFilters.findViewById<ImageView>(R.id.rotatedImageView1)
        val filterLayout = popupView.findViewById<View>(R.id.filterLayout)
        val rotateOut = filterLayout.findViewById<ImageView>(R.id.rotatedImageView2)
        showFilters.setOnClickListener {
            rotateIn.visibility = View.VISIBLE
            rotateOut.visibility = View.INVISIBLE
            stateHolder.handleEvent(MaintenanceState.Event.TappedFilter)
            viewModel.onLayerSelected(MaintenanceLayerEvent.OnShowCarLayer.instance)
            popupWindow.dismiss()
        }

        filterLayout.setOnClickListener {
            rotateOut.visibility = View.VISIBLE
            rotateIn.visibility = View.INVISIBLE
            stateHolder.handleEvent(MaintenanceState.Event.ShowAvailabilityLayer)
            viewModel.onLayerSelected(MaintenanceLayerEvent.OnShowAvailabilityLayer.instance)
            popupWindow.dismiss()
        }
    }

    /**
     * Same pipeline as subscribeAndHandleErrors, but completion reports MaintenanceResolved; only
     * the batch of resolve calls in sendMaintenanceRequests uses it.
     */
    private fun Completable.subscribeAndShowErrors(): Disposable = compose(maintenanceRepository.requestTransformer())
        .doOnDispose { onRequestFailed() }
        .subscribeCompletable(
            onComplete = {
                stateHolder.handleEvent(MaintenanceState.Event.MaintenanceResolved)
            },
            onError = {
                onRequestFailed()
            },
        )

    private fun onRequestFailed() {
        stateHolder.handleEvent(MaintenanceState.Event.RequestFailed)
    }

    /**
     * Submit stays disabled until SearchTextWatcher sees non-blank text. On submit the typed text
     * is sent as ConfirmedEnableServiceMode and the dialog closes; cancel only closes it.
     */
    private fun showCommentDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = FormActionsBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        dialogBinding.submitButton.isEnabled = false
        dialogBinding.editText.addTextChangedListener(SearchTextWatcher(dialogBinding))
        builder.setView(dialogBinding.root)
        commentDialog?.dismiss()
        commentDialog = builder.create()
        commentDialog?.applyDialogStyle()
        dialogBinding.cancelButton.setOnClickListener { commentDialog?.dismiss() }
        dialogBinding.submitButton.setOnClickListener {
            val comment = dialogBinding.editText.text.toString()
            stateHolder.handleEvent(
                MaintenanceState.Event.ConfirmedEnableServiceMode(
                    comment = comment,
                ),
            )
            commentDialog?.dismiss()
        }
        commentDialog?.show()
    }

    /**
     * Bound to the view lifecycle and called from onMapReady, so no state is rendered before the
     * map exists and rendering stops with the view.
     */
    private fun observeStateChanges(map: GoogleMap) {
        stateHolder.observe(viewLifecycleOwner) { old, new -> renderState(map, new, old) }
    }

    /**
     * oldState is null on the first render, so every comparison against it differs and all parts
     * are drawn. Later renders compare field by field and touch only the parts whose inputs
     * changed.
     */
    private fun renderState(
        map: GoogleMap,
        newState: MaintenanceState,
        oldState: MaintenanceState?,
    ) {
        // The car layer is the only case that draws car markers; every other layer value takes the
        // availability branch below.
        val updateMarkers = newState.layer == MaintenanceLayers.Cars
        val layersChanged = newState.layer != oldState?.layer

        // Google Maps refuses the my-location layer without a granted location permission, so this
        // follows the state's locationGranted flag.
        map.isMyLocationEnabled = newState.locationGranted
        binding.headerTitle.isSelected = newState.isAllFilter
        binding.subtitleText.isSelected = newState.isP2PFilter
        binding.footerTitle.isSelected = newState.isDeactivatedFilter
        binding.footerLabel.isSelected = newState.isIdleFilter
        binding.actionText.isSelected = newState.isServiceRequiredFilter
        binding.actionLabel.isSelected = newState.isUnlockedFilter
        binding.statusText.isVisible = newState.isFilterApplied
        // The filter icon is tinted with the accent colour while any filter is applied and with
        // the background colour otherwise.
        binding.footerIcon.setColorFilter(
            if (newState.isFilterApplied) {
                requireContext().accentColor()
            } else {
                requireContext().backgroundColor()
            },
        )

        // The header is relaid out only on the car layer and only when list visibility flips, not
        // on every render.
        if (updateMarkers && (
                oldState?.isCarListShown != newState.isCarListShown
                )
        ) {
            applySearchBarLayout(newState.isCarListShown)
        }

        if (updateMarkers) {
            if (layersChanged || newState.parkingAreas != oldState?.parkingAreas) {
                updateParkingAreaPolygons(
                    map,
                    new = newState.parkingAreas.filterIsInstance<ParkingArea>(),
                )
            }
            // parkingAreas is part of this test because updateParkingAreaPolygons removes the car
            // markers as well; without it, a parking-area change would leave the map with no cars.
            if (layersChanged || oldState?.visibleCars != newState.visibleCars ||
                newState.parkingAreas != oldState?.parkingAreas
            ) {
                updateCarMarkers(
                    map,
                    new = newState.visibleCars,
                )
            }
        } else {
            // Area polygons and their count banners are rebuilt together from the same list, so
            // banners never lag behind the polygons they label.
            if (layersChanged || newState.availabilityAreas != oldState?.availabilityAreas) {
                updateAreaPolygons(
                    map,
                    new = newState.availabilityAreas,
                )
                updateAreaMarkers(
                    map,
                    new = newState.availabilityAreas,
                )
            }
            if (layersChanged || newState.maintenanceCars != oldState?.maintenanceCars) {
                updateSpotMarkers(
                    map,
                    new = newState.maintenanceCars,
                )
            }
        }

        binding.statusContainer.isVisible = newState.isMapView

        // The quick-filter bar shows only on the car layer with no car selected; the included
        // panel shows instead on the availability layer while the status container is visible.
        binding.actionContainer.isVisible = newState.isNoCarSelected && updateMarkers

        binding.includedPanel.root.isVisible = binding.statusContainer.isVisible && !updateMarkers

        // Sheet states are compared by value. If only the content changed within one class, such
        // as a SelectedCar whose lock is now loading, only the rows are resubmitted. A class
        // change, such as CarList to SelectedCar, moves the sheet first and then fills it.
        if (oldState?.getSheetState() != newState.getSheetState()) {
            val oldClass = oldState?.getSheetState()?.let { it::class }
            val newClass = newState.getSheetState()::class
            if (oldClass == newClass) {
                updateBottomSheetContent(newState.getSheetState())
            } else {
                updateBottomSheetState(newState.getSheetState())
                updateBottomSheetContent(newState.getSheetState())
            }
        }

        // update toolbar
        if (newState.target != oldState?.target) {
            setToolbarState(newState.target)
        }

        // update camera position
        if (oldState?.zoomPosition != newState.zoomPosition && newState.zoomPosition != null) {
            val position = newState.zoomPosition
            if (position is SinglePosition) {
                val padding = if (newState.getSheetState() != MaintenanceCarState.Empty) {
                    binding.coordinatorLayout.height - binding.coordinatorLayout.width * 9 / 16 - cameraPadding
                } else {
                    0
                }
                cameraController.applyPaddingThenRun(map, cameraPadding, padding) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.position, 15.5f))
                }
            } else if (position is BoundsPosition) {
                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, so a bounds zoom needs at least one position.
                val builder = LatLngBounds.builder()
                position.bounds.forEach(builder::include)
                cameraController.applyPaddingThenRun(map, cameraPadding, 0, cameraPaddingLarge) {
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            builder.build(),
                            0,
                        ),
                    )
                }
            }
        }

        // handle commands
        when (val it = newState.command) {
            MaintenanceState.Command.DeactivateCommand -> {
                // My location without the permission: the system asks for it first.
                locationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
            }

            is MaintenanceState.Command.ShowFilter -> {
                // The quick filter travels to the filter screen as generated navigation arguments
                // converted to a Bundle.
                val args = MaintenanceFilterFragmentArgs(
                    quickFilter = it.quickFilter,
                )
                navigation.showFilter(args.toBundle())
            }

            MaintenanceState.Command.UnlockCommand -> {
                navigation.showUnlock()
            }

            MaintenanceState.Command.DisableServiceModeCommand -> {
                val title = getString(R.string.disable_service_mode_title)
                val message = getString(R.string.disable_service_mode_description)
                val confirmText = getString(R.string.ok)
                val cancelText = getString(R.string.cancel)
                // Only the confirm button sends an event; cancelling leaves the service mode
                // unchanged and sends nothing.
                requireContext().showTwoButtonDialog(
                    title = title,
                    message = message,
                    right = confirmText,
                    left = cancelText,
                    rightCallback = {
                        stateHolder.handleEvent(
                            MaintenanceState.Event.ConfirmedDisableServiceMode,
                        )
                    },
                )
            }

            MaintenanceState.Command.EnableServiceModeCommand -> {
                showCommentDialog()
            }

            is MaintenanceState.Command.OpenNotifyMalfunctionScreen -> {
                navigation.showMalfunction(it.plateNumber)
            }

            is MaintenanceState.Command.ShowReportedIxlaToScreen -> {
                navigation.showIxlaTo(
                    carId = it.carId,
                    plateNumber = it.plateNumber,
                    source = CarSource.EvService,
                )
            }

            else -> {
            }
        }

        // Requests are compared with the previous value, so each new ApiRequest starts exactly one
        // call. Each call is added to disposables, which onPause clears.
        if (oldState?.apiRequest != newState.apiRequest) {
            when (val request = newState.apiRequest) {
                is ApiRequest.Resolve -> {
                    sendMaintenanceRequests(request)
                }

                is ApiRequest.Activate -> {
                    // The single-car actions all go through subscribeAndHandleErrors, so each ends
                    // in RequestFinished or RequestFailed.
                    maintenanceService.activateCar(plateNumber = request.plateNumber)
                        .subscribeAndHandleErrors()
                        .addTo(disposables)
                }

                is ApiRequest.Deactivate -> {
                    maintenanceService.deactivateCar(plateNumber = request.plateNumber)
                        .subscribeAndHandleErrors()
                        .addTo(disposables)
                }

                is ApiRequest.Lock -> {
                    maintenanceService.lockCar(plateNumber = request.plateNumber)
                        .subscribeAndHandleErrors()
                        .addTo(disposables)
                }

                is ApiRequest.Unlock -> {
                    maintenanceService.unlockCar(plateNumber = request.plateNumber)
                        .subscribeAndHandleErrors()
                        .addTo(disposables)
                }

                is ApiRequest.EnableServiceMode -> {
                    maintenanceService.enableServiceMode(
                        EnableServiceModeRequest(request.reason),
                        request.plateNumber,
                    )
                        .subscribeAndHandleErrors()
                        .addTo(disposables)
                }

                is ApiRequest.DisableServiceMode -> {
                    maintenanceService.disableServiceMode(plateNumber = request.plateNumber)
                        .subscribeAndHandleErrors()
                        .addTo(disposables)
                }

                else -> {
                }
            }
        }
    }

    /**
     * The indicator picture is set on every call, before the cache lookup, while text, colours and
     * circle are drawn only on a cache miss. Colours are hex strings given without a leading '#';
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    private fun createCarMarkerIcon(
        marker: MaintenanceCar,
    ): Bitmap {
        val imageBuilding = markerLayout.findViewById<ImageView>(R.id.imageBuilding)

        when (marker.indicator) {
            MaintenanceCar.Indicator.SystemDeactivated -> {
                imageBuilding?.visibility = View.VISIBLE
                imageBuilding?.setImageResource(R.drawable.qr_code)
            }

            MaintenanceCar.Indicator.Maintenance -> {
                imageBuilding?.visibility = View.VISIBLE
                imageBuilding?.setImageResource(R.drawable.maintenance_car)
            }

            MaintenanceCar.Indicator.Service -> {
                imageBuilding?.visibility = View.VISIBLE
                imageBuilding?.setImageResource(R.drawable.tool_car)
            }

            MaintenanceCar.Indicator.None -> {
                imageBuilding?.visibility = View.GONE
            }
        }
        val percentValue = marker.batteryPercentage
        val stroke = Color.parseColor("#${marker.markerColor}")
        val text = Color.parseColor("#${marker.markerTextColor}")
        // Every field that changes the rendered icon is part of the key, so two cars with equal
        // battery, colours and flags reuse one bitmap.
        val markerCache =
            CarInfoKey(
                percentValue,
                marker.activated,
                marker.indicator,
                stroke,
                text,
                marker.inactive == true,
                marker.host != null,
            )
        return carBitmapCache.getOrPut(markerCache) {
            val percentage = markerLayout.findViewById<TextView>(R.id.percentage)
            val maxDistance = markerLayout.findViewById<TextView>(R.id.maxDistance)
            val status = markerLayout.findViewById<ImageView>(R.id.status)
            percentage?.text = "$percentValue%"
            // A car with a host shows the "my" label and lifts the percentage 5 dp to make room.
            // Otherwise the label is cleared and hidden and the offset reset, since the shared
            // view keeps the last car's settings.
            if (marker.host != null) {
                maxDistance?.text = getString(R.string.my)
                maxDistance?.visibility = View.VISIBLE
                percentage.translationY = (-5).dpToPx()
            } else {
                maxDistance?.text = null
                maxDistance?.visibility = View.GONE
                percentage.translationY = 0f
            }

            // An activated car gets a solid disc in the marker colour with the given text colour;
            // any other car gets a ring on the background fill with white text. Both drawables are
            // 159 by 159 px.
            if (marker.activated) {
                percentage.setTextColor(text)
                maxDistance.setTextColor(text)
                status.setImageDrawable(
                    createFilledMarkerDrawable(
                        159,
                        159,
                        stroke,
                    ),
                )
            } else {
                percentage.setTextColor(Color.WHITE)
                maxDistance.setTextColor(Color.WHITE)
                status.setImageDrawable(
                    createStrokedMarkerDrawable(
                        159,
                        159,
                        stroke,
                    ),
                )
            }
            renderMarkerBitmap()
        }
    }

    /**
     * Builds one resolve call per selected malfunction and runs them one after another with
     * concat, which stops at the first error. An empty list completes at once and still reports
     * MaintenanceResolved.
     */
    private fun sendMaintenanceRequests(request: ApiRequest.Resolve) {
        val completables = request.resolvedMalfunctions
            .map { maintenanceService.resolveMaintenance(plateNumber = request.plateNumber, name = it.toString()) }
        val concat = Completable.concat(completables)
        concat.subscribeAndShowErrors().addTo(disposables)
    }

    /**
     * Marks EvService as the selected menu item, then pushes the current target again; a
     * MutableStateFlow ignores a value equal to its current one, so this emits only when the
     * target differs.
     */
    private fun showEvServiceToolbar() {
        SelectedMenuItemHolder.selectedMenuItem = MenuItemType.EvService
        setToolbarState(stateHolder.state.target)
    }

    /**
     * Rebuilds the adapter list from the state. A CarList becomes a title row followed by one row
     * per car, and tapping a row selects that car. A SelectedCar becomes the title card, its
     * maintenance rows, the optional service switch and, unless the switch is checked, the bottom
     * action button.
     */
    private fun updateBottomSheetContent(state: MaintenanceCarState) {
        if (state == MaintenanceCarState.Empty) {
            mapItemAdapter.submitList(emptyList())
        } else if (state is MaintenanceCarState.CarList) {
            val divider = MaintenanceCarListTitleItem()
            val items = state.cars.map {
                MaintenanceCarItem(it, ::selectCar)
            }
            val list = mutableListOf<ListItem>()
            list.add(divider)
            list.addAll(items)
            mapItemAdapter.submitList(list)
        } else if (state is MaintenanceCarState.SelectedCar) {
            val carTitleItem = CarTitleItem(
                locked = state.model.car.locked,
                lockLoading = state.isLocking,
                unlockLoading = state.isUnlocking,
                onClickLock = { onLockClick() },
                onClickUnlock = { onUnlockClick() },
                onClickReportDamages = { onReportDamagesClick() },
                carModel = state.model.car.model.title,
                comment = state.model.car.comment,
            )
            // With no maintenance entries the index is -1 and no rows are produced. Example: three
            // entries and no service button show dividers after rows 0 and 1 but not after row 2;
            // with a service button every row has one.
            val lastMaintenanceIndex = state.model.car.maintenance.size - 1
            val maintenances =
                state.model.car.maintenance.mapIndexed { index, maintenance ->
                    MaintenanceItem(
                        maintenance = maintenance,
                        selected = state.model.selected.contains(maintenance.name),
                        showTime = true,
                        showDivider = state.showServiceButton || index != lastMaintenanceIndex,
                        onClick = {
                            onMaintenanceItemClick(it)
                        },
                    )
                }
            val addMaintenance = MaintenanceCarBottomButton(
                textRes = state.model.state.buttonText,
                backgroundColorRes = state.model.state.buttonColor,
                loading = state.isLoading,
                onClick = { onAddMaintenanceClick() },
            )
            val list = mutableListOf<ListItem>()
            list.add(carTitleItem)
            list.addAll(maintenances)
            if (state.showServiceButton) {
                list.add(
                    ServiceButtonItem(
                        checked = state.serviceButtonChecked,
                        loading = state.isLoadingServiceButton,
                        onClick = { onServiceButtonClick() },
                    ),
                )
            }
            if (!state.serviceButtonChecked) {
                list.add(addMaintenance)
            }
            mapItemAdapter.submitList(list)
        }
    }

    private fun onLockClick() {
        stateHolder.handleEvent(MaintenanceState.Event.TappedLock)
    }

    private fun onUnlockClick() {
        stateHolder.handleEvent(MaintenanceState.Event.TappedUnlock)
    }

    /**
     * The report-damages event tells the state whether the IxlaTo screen may be offered, taken
     * from the profile's hideIxlaTo flag through a nullable chain.
     */
    private fun onReportDamagesClick() {
        stateHolder.handleEvent(
            MaintenanceState.Event.TappedReportDamages(
                showIxlaTo = !(profileRepository.profileFlow.value?.hideIxlaTo).orFalse(),
            ),
        )
    }

    private fun onMaintenanceItemClick(it: MaintenanceCar.Maintenance) {
        stateHolder.handleEvent(MaintenanceState.Event.CheckedCarMaintenance(it))
    }

    private fun onAddMaintenanceClick() {
        stateHolder.handleEvent(MaintenanceState.Event.TappedBottomButton)
    }

    private fun onServiceButtonClick() {
        stateHolder.handleEvent(MaintenanceState.Event.TappedServiceSwitch)
    }

    /**
     * The only writer of toolbarStateFlow; the Compose toolbar recomposes when the value changes.
     */
    private fun setToolbarState(
        toolbarState: SelectedTarget,
    ) {
        toolbarStateFlow.value = toolbarState
    }

    /**
     * Draws the drawable at its intrinsic size, so it must have a positive intrinsic width and
     * height for createBitmap to succeed, and returns null when the resource cannot be loaded.
     * drawText uses the centre as the baseline, so the text sits above the vertical centre.
     */
    private fun createMarkerBitmap(
        iconResId: Int,
        text: String = "",
        textSize: Float = 40f,
        textColor: Int = Color.WHITE,
    ): Bitmap? {
        val drawable = ContextCompat.getDrawable(requireContext(), iconResId) ?: return null
        val bitmap =
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        if (text.isNotEmpty()) {
            val paint = Paint()
            paint.color = textColor
            paint.typeface = iconTypeface
            paint.textAlign = Paint.Align.CENTER
            paint.textSize = textSize
            canvas.drawText(text, canvas.width / 2f, canvas.height / 2f, paint)
        }
        return bitmap
    }

    private fun createInitialStateHolder() = ViewStateHolder(MaintenanceState())

    /**
     * Inflated with a null root, so the XML root's layout params are dropped; renderMarkerBitmap
     * sets them explicitly before measuring.
     */
    private fun inflateMarkerLayout() = LayoutInflater.from(context)
        .inflate(R.layout.item_map_car_marker, null) as RelativeLayout

    /**
     * Wraps one car in a list for CarsSelected; list rows, marker taps and the selected-car stream
     * all select through this event.
     */
    internal fun selectCar(car: MaintenanceCar) {
        stateHolder.handleEvent(MaintenanceState.Event.CarsSelected(listOf(car)))
    }

    /**
     * Draws a background-coloured disc of radius width / 3 with a shadow, then a 4 px ring in the
     * given colour of radius width / 3.5. For 159 px that is a 53 px disc and a ring of about 45.4
     * px, centred at 79.5. The paint keeps its shadow layer, so the ring is shadowed too.
     */
    private fun createStrokedMarkerDrawable(
        markerWidth: Int,
        markerHeight: Int,
        color: Int,
    ): Drawable {
        val bitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = fillColor
        paint.style = Paint.Style.FILL
        paint.setShadowLayer(10f, 3f, 3f, shadowColor)
        canvas.drawCircle(markerWidth / 2f, markerHeight / 2f, markerWidth / 3f, paint)
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
        canvas.drawCircle(
            bitmap.width / 2f,
            bitmap.height / 2f,
            bitmap.width / 3.5f,
            paint,
        )
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Allows pan and zoom but turns off rotation, tilt, compass and the built-in map buttons. It
     * wires marker taps and camera-idle events into the state, then starts rendering now that the
     * map exists.
     */
    private fun onMapReady(map: GoogleMap) {
        map.uiSettings.apply {
            setAllGesturesEnabled(true)
            isCompassEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
        }
        map.setOnMarkerClickListener { onMarkerClick(it) }
        map.setOnCameraIdleListener { onCameraIdle() }
        observeStateChanges(map)
    }

    /**
     * A single solid disc of radius width / 3 in the given colour with the same shadow as the
     * stroked variant.
     */
    private fun createFilledMarkerDrawable(
        markerWidth: Int,
        markerHeight: Int,
        color: Int,
    ): Drawable {
        val bitmap = Bitmap.createBitmap(markerWidth, markerHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.setShadowLayer(10f, 3f, 3f, shadowColor)
        canvas.drawCircle(markerWidth / 2f, markerHeight / 2f, markerWidth / 3f, paint)
        return BitmapDrawable(resources, bitmap)
    }

    /**
     * Returning true consumes the tap, so the map does not run its default marker behaviour for
     * cars. Area and spot markers carry no MaintenanceCar tag and return false, which keeps the
     * default.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        val markerTag = marker.tag
        return if (markerTag is MaintenanceCar) {
            selectCar(markerTag)
            true
        } else {
            false
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the layout takes its own wanted size, lays it out at the
     * origin and draws it into an ARGB_8888 bitmap of exactly that size.
     */
    private fun renderMarkerBitmap(): Bitmap {
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // Apply the marker size and measure the layout
        markerLayout.layoutParams = ViewGroup.LayoutParams(markerWidth, markerHeight)
        markerLayout.measure(measureSpec, measureSpec)
        val measuredWidth = markerLayout.measuredWidth
        val measuredHeight = markerLayout.measuredHeight

        // Set the layout dimensions
        markerLayout.layout(0, 0, measuredWidth, measuredHeight)
        val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(bitmap)
        markerLayout.draw(canvas)
        return bitmap
    }

    /**
     * Fires after every camera settle, whether caused by a gesture or by an animation started in
     * renderState.
     */
    private fun onCameraIdle() {
        stateHolder.handleEvent(MaintenanceState.Event.MapMoved)
    }

    /**
     * Areas without a centre are skipped. The banner is red when isCarShortage is true and blue
     * otherwise, reused from iconCache by its text. A banner that cannot be created skips its
     * area, the inline getOrPut letting the lambda return to mapNotNull. zIndex 2 is set after the
     * marker is added.
     */
    private fun updateAreaMarkers(
        map: GoogleMap,
        new: List<PolygonInfoEntity>,
    ) {
        areaMarkers.forEach { it.remove() }
        areaMarkers = new.mapNotNull {
            val center = it.center ?: return@mapNotNull null
            val carCount = it.carCountText
            val bitmap = iconCache.getOrPut(carCount) {
                createMarkerBitmap(
                    iconResId = if (it.isCarShortage) R.drawable.banner_red else R.drawable.banner_blue,
                    text = carCount,
                ) ?: return@mapNotNull null
            }
            map.addMarker(
                MarkerOptions()
                    .position(LatLng(center.latitude, center.longitude))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(bitmap),
                    ),
            )?.apply {
                zIndex = 2f
            }
        }.toList()
    }

    /**
     * Replaces the markers held in carMarkers with one centred marker per car spot, all sharing
     * locationIcon; the index from mapIndexedNotNull is not used.
     */
    private fun updateSpotMarkers(
        map: GoogleMap,
        new: List<MaintenanceCarInfoEntity>,
    ) {
        carMarkers.forEach { it.remove() }
        carMarkers = new.reversed()
            .mapIndexedNotNull { index, marker ->
                val icon = locationIcon?.let(BitmapDescriptorFactory::fromBitmap)
                map.addMarker(
                    MarkerOptions()
                        .anchor(
                            .5f,
                            .5f,
                        )
                        .icon(icon)
                        .position(
                            LatLng(
                                marker.location.latitude,
                                marker.location.longitude,
                            ),
                        ),
                )
            }
            .toList()
    }

    private fun createDisposables() = CompositeDisposable()

    /**
     * The Compose toolbar is hosted in composeView and its composition is disposed together with
     * the view tree's lifecycle, not the fragment's.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = MainScreenBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme {
                    MaintenanceScreen(this@MaintenanceFragment).ScreenContent()
                }
            }
        }
        return binding.root
    }

    /**
     * The MapView is destroyed while the binding still exists; only then is the binding released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.onDestroy()
        _binding = null
    }

    /**
     * Drops every cached car icon so they are rebuilt on the next marker refresh, then forwards
     * the signal to the MapView.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        carBitmapCache.clear()
        binding.mapView.onLowMemory()
    }

    /**
     * Clearing disposables cancels the car and filter streams and any API request still running;
     * such a request reports RequestFailed through doOnDispose.
     */
    override fun onPause() {
        binding.mapView.onPause()
        disposables.clear()
        super.onPause()
    }

    /**
     * The car and filter streams are subscribed on each resume, matching the clear in onPause, so
     * the state receives a fresh list after returning.
     */
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        maintenanceRepository.cars()
            .subscribeSafely { stateHolder.handleEvent(MaintenanceState.Event.FetchedCars(it)) }
            .addTo(disposables)
        maintenanceRepository.filters()
            .subscribeSafely { stateHolder.handleEvent(MaintenanceState.Event.ReceivedFilter(it)) }
            .addTo(disposables)
    }

    // A car picked on the search screen is selected while this screen is stopped under it, so
    // the selection is followed for the fragment's whole life; the state renders it on return.
    private val selection = CompositeDisposable()

    /**
     * The selected-car stream is subscribed before any view exists; its events only update
     * stateHolder, and they are drawn once the map starts observing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maintenanceRepository.observeSelectedCar()
            .subscribeSafely { stateHolder.handleEvent(MaintenanceState.Event.CarsSelected(listOf(it))) }
            .addTo(selection)
    }

    /**
     * Ends the selected-car subscription created in onCreate; clear leaves the composite reusable
     * if onCreate runs again.
     */
    override fun onDestroy() {
        selection.clear()
        super.onDestroy()
    }

    /**
     * Forwards onStart to the MapView and starts the repository; onStop below stops both in the
     * opposite order.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        maintenanceRepository.start()
    }

    override fun onStop() {
        binding.mapView.onStop()
        maintenanceRepository.stop()
        super.onStop()
    }

    /**
     * Builds the spot icon and loads the marker font, creates the MapView, sets up the sheet and
     * list, and wires taps to events. Requesting the map comes last so the first render finds the
     * sheet behaviour and the adapter in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationIcon = createMarkerBitmap(R.drawable.ic_car_spot)
        iconTypeface = ResourcesCompat.getFont(requireContext(), R.font.marker_font)
        binding.mapView.onCreate(savedInstanceState)
        setupBottomSheet()
        binding.itemList.adapter = mapItemAdapter
        binding.headerTitle.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedAll)
        }
        binding.subtitleText.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedP2P)
        }
        binding.footerTitle.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedDeactivated)
        }
        binding.headerContainer.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedSearch)
        }
        binding.footerLabel.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedIdle)
        }
        binding.actionText.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedServiceRequired)
        }
        binding.actionLabel.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedUnlocked)
        }
        binding.primaryFab.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedMyLocation)
        }
        val popupContent =
            LayoutInflater.from(requireContext()).inflate(R.layout.filters_popup, null)
        popupContent.setPadding(0, 0, 0, 0)
        val popupWindow =
            PopupWindow(
                popupContent,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true,
            )
        binding.secondaryFab.setOnClickListener {
            // Opens the filter popup above the button by shifting it up four button heights; a 56
            // px button gives a -224 px offset.
            popupWindow.showAsDropDown(binding.secondaryFab, 0, -binding.secondaryFab.height * 4)
        }
        setupFilterPopup(popupContent, popupWindow)
        binding.footerContainer.setOnClickListener {
            stateHolder.handleEvent(MaintenanceState.Event.TappedFilter)
        }
        binding.mapView.getMapAsync { onMapReady(it) }
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            backCallback,
        )

        // Back presses are intercepted only while eV_service is the current destination, where
        // they hide the bottom sheet; otherwise the default back handling runs.
        navigationStateHolder.liveValue.observe(viewLifecycleOwner) { value ->
            if (value != null && value == R.id.eV_service) showEvServiceToolbar()
            backCallback.isEnabled = value != null && value == R.id.eV_service
        }

        // While the view is at least STARTED, the location and availability collectors run as
        // child coroutines and this coroutine collects the selected layer. All of them are
        // cancelled on stop and started again on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ObserveScope()(this)
                viewModel.selectedLayer.collect { layer ->
                    stateHolder.handleEvent(if (layer == MaintenanceLayers.Availability) MaintenanceState.Event.ShowAvailabilityLayer else MaintenanceState.Event.ShowCarLayer)
                }
            }
        }
    }

    /**
     * Enables submit only while the field holds non-blank text; the other two TextWatcher
     * callbacks do nothing.
     */
    private class SearchTextWatcher(
        private val binding: FormActionsBinding,
    ) : TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            binding.submitButton.isEnabled = editable?.isNotBlank() == true && editable.isNotEmpty()
        }
    }

    /**
     * Called by the toolbar's navigation icon; the state decides what TappedToolbarActionIcon
     * does.
     */
    private fun retry() {
        stateHolder.handleEvent(MaintenanceState.Event.TappedToolbarActionIcon)
    }

    /**
     * Called by the toolbar's action icon and opens the menu directly, without going through the
     * state.
     */
    private fun refresh() {
        navigation.openMenu()
    }


    /**
     * The Compose toolbar reads the fragment's StateFlow with lifecycle-aware collection. A
     * selected car shows its plate and provider without a navigation icon. The map shows the list
     * icon and the list shows the map icon.
     */
    private class MaintenanceScreen(
        private val fragment: MaintenanceFragment
    ) {

        private class MaintenanceContent(
            private val state: State<SelectedTarget>
        ) {
            @Composable
            fun RenderContent() {
                when (val currentState = currentState(state)) {
                    is SelectedTarget.Car -> Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            currentState.plateNumber,
                            color = CenteredToolbarColors.light().titleContentColor,
                            style = TextStyles.titleLarge,
                            textAlign = TextAlign.Center
                        )

                        // A missing provider is shown as an empty line, so the plate number keeps
                        // the same position.
                        Text(
                            currentState.provider ?: "",
                            style = TextStyles.subtitleMedium,
                            textAlign = TextAlign.Center
                        )
                    }

                    else -> Text(
                        stringResource(R.string.report_maintenance_screen_title),
                        color = CenteredToolbarColors.light().titleContentColor,
                        style = TextStyles.titleLarge,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        @Composable
        fun ScreenContent() {
            val state = fragment.stateFlow.collectAsStateWithLifecycle()
            val colors = CenteredToolbarColors.light()
            val navigationIcon = when (currentState(state)) {
                is SelectedTarget.Car -> null
                SelectedTarget.MapTarget -> Icon.List
                SelectedTarget.ListTarget -> Icon.Map
            }

            CenteredToolbar(
                titleContent = { MaintenanceContent(state).RenderContent() },
                navigationIcon = navigationIcon,
                colors = colors,
                onNavigationClick = remember(fragment) {
                    { fragment.retry() }
                },
                actionIcon = NavigationIcon.MenuLight,
                onActionClick = remember(fragment) { { fragment.refresh() } }
            )
        }

        companion object {

            /**
             * Reading State.value inside a composable subscribes that composable to changes, so
             * the title and icon recompose when the target changes.
             */
            private fun unwrapState(state: State<SelectedTarget>): SelectedTarget =
                state.value

            fun currentState(state: State<SelectedTarget>): SelectedTarget = unwrapState(state)
        }
    }

    /**
     * Adapts the availability flow to the state holder: each response becomes a
     * FetchedAvailabilityAreas event. emit never suspends and simply delegates.
     */
    private class StatusPublisher(
        private val fragment: MaintenanceFragment
    ) : FlowCollector<MaintenanceEntity> {

        @Suppress("RedundantSuspendModifier")
        suspend fun publishStatus(response: MaintenanceEntity) {
            fragment.run {
                stateHolder.handleEvent(MaintenanceState.Event.FetchedAvailabilityAreas(response))
            }
        }

        override suspend fun emit(value: MaintenanceEntity) = publishStatus(value)
    }

    /**
     * Turns each location update into a ReceivedLocation event carrying only latitude and
     * longitude.
     */
    private class LocationPublisher(
        private val fragment: MaintenanceFragment
    ) : FlowCollector<Location> {

        @Suppress("RedundantSuspendModifier")
        suspend fun publishLocation(location: Location) {
            fragment.run {
                stateHolder.handleEvent(MaintenanceState.Event.ReceivedLocation(LatLng(location.latitude, location.longitude)))
            }
        }

        override suspend fun emit(value: Location) = publishLocation(value)
    }

    /**
     * Returns a suspend lambda that launches the two collectors as children of the given scope and
     * returns at once, so the caller can go on collecting in the same scope.
     */
    private fun ObserveScope(): suspend (CoroutineScope) -> Unit = { scope ->
        scope.run {
            launch {
                locationRepository.locationUpdates.collect(
                    LocationPublisher(this@MaintenanceFragment)
                )
            }

            launch {
                viewModel.availabilityAreas().collect(StatusPublisher(this@MaintenanceFragment))
            }

        }
    }

    /**
     * Inner so it can reach stateHolder; constructed disabled and enabled by the navigation
     * observer.
     */
    private inner class BackPressCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            stateHolder.handleEvent(MaintenanceState.Event.BottomSheetHidden)
        }
    }

    companion object {

        /**
         * Gives code outside the fragment access to the internal state holder.
         */
        fun stateHolderOf(fragment: MaintenanceFragment) = fragment.stateHolder

        /**
         * Pixel values computed once when the companion is initialised and used as map padding in
         * renderState.
         */
        private val cameraPadding = 25.dpToPx().toInt()

        private val cameraPaddingLarge = 50.dpToPx().toInt()

        /**
         * Creates the fragment with no arguments; all data arrives through repositories and state
         * events.
         */
        fun getInstance() = MaintenanceFragment()
    }
}
