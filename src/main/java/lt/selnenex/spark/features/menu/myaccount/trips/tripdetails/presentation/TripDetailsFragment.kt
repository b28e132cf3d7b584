/*
 * Shows one trip's details in a data-bound layout, with a Compose toolbar on top and a MapView
 * whose lifecycle callbacks are forwarded by hand. Once the map is ready and its views are laid
 * out, it pads the map and draws the trip route. Events from the view model's eventFlow navigate
 * back, open an invoice viewer or open a company search dialog. The dialog's answer returns as a
 * fragment result under "companyInvoiceRequest" and goes to the view model. Back presses also go
 * to the view model, which decides when to emit Back.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.TripDetailsBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import kotlinx.coroutines.launch
import lt.selnenex.spark.R
import lt.selnenex.spark.function.map.rideinfo.RideInfoAdapter
import lt.selnenex.spark.shared.presentation.viewDocument.ViewDocumentFragmentArgs
import trip.invoice.Back
import trip.invoice.InvoiceViewAction
import trip.invoice.NavigateToCompanySearchDialogEvent
import trip.invoice.OpenViewInvoice
import ui.theme.AppTheme
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.util.DateFormats
import app.util.dpToPx
import app.util.drawTrip
import util.setRoundedOutline
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import com.google.android.gms.maps.model.LatLng
import designsystem.component.Icon

@AndroidEntryPoint
class TripDetailsFragment : HiltTripDetailsFragment(R.layout.trip_details) {

    private lateinit var binding: TripDetailsBinding
    private val viewModel: TripDetailsViewModel by viewModels()
    /**
     * Built on first access in onViewCreated and kept by the fragment, so the same adapter is
     * reused when the view is recreated.
     */
    private val adapter by lazy { createRideInfoAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, which is tied to the fragment's lifecycle rather than the
        // view's, so a result sent while the view is being rebuilt still arrives.
        setFragmentResultListener("companyInvoiceRequest") { requestKey, bundle ->
            handleCompanyInvoiceResult(requestKey, bundle)
        }
    }

    private fun handleCompanyInvoiceResult(requestKey: String, bundle: Bundle) {
        if (requestKey != "companyInvoiceRequest") return

        // A bundle without "companyId" yields null, and that null goes to onCompanySelected
        // unchanged.
        val companyId =
            bundle.getString("companyId", null)

        viewModel.onCompanySelected(companyId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TripDetailsBinding.inflate(inflater).also {
        binding = it
        binding.setViewModel(viewModel)
        // Binding LiveData then stops updating once the view is destroyed, even though the
        // fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // The composition is disposed with the fragment's view lifecycle instead of when the view
        // is detached from the window.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            AppTheme {
                // The title is read once as a plain value and not collected as state, so it does
                // not change when data updates later.
                CenteredToolbar(
                    title = viewModel.data.value?.formattedDuration,
                    actionIcon = Icon.Delete,
                    navigationIcon = NavigationIcon.BackDark,
                    onNavigationClick = { tryNavigateUp() }
                )
            }
        }
    }.root

    /**
     * MapView does not follow the fragment itself; each callback here forwards the matching
     * lifecycle step to it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed with the view; while enabled it
        // catches every back press.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )

        binding.listView.adapter = adapter
        binding.scrollView.setRoundedOutline(dpToPx(20))
        binding.passengerContainer.setRoundedOutline(dpToPx(20))
        // Passes no saved state, so map state is never restored; this must come before getMapAsync
        // and the forwarded lifecycle calls.
        binding.mapView.onCreate(null)

        viewLifecycleOwner.lifecycleScope.launch {
            // The block reruns each time the view reaches STARTED and is cancelled below it, so
            // padding, click handling and route drawing repeat after every stop and start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val mapView: MapView = binding.mapView
                // Turns the getMapAsync callback into a suspension that resumes with the ready
                // map.
                val googleMap = suspendCoroutine<GoogleMap> { continuation ->
                    mapView.getMapAsync { continuation.resume(it) }
                }

                // The bottom padding equals the scroll panel's height, so a 300px panel gives
                // 300px of padding and the route stays visible above it. Before layout the height
                // would be 0, so the code waits for the first layout pass.
                if (binding.scrollView.isLaidOut && !binding.scrollView.isLayoutRequested) {
                    googleMap.setPadding(0, 0, 0, binding.scrollView.height)
                } else {
                    binding.scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removed first, so the listener runs only once.
                            view.removeOnLayoutChangeListener(this)
                            googleMap.setPadding(0, 0, 0, binding.scrollView.height)
                        }
                    })
                }
                // A no-op listener absorbs map taps.
                googleMap.setOnMapClickListener { ignoreMapClick(it) }

                // The route is drawn only once the map view is laid out, and only if data already
                // holds a selected trip with locations. Otherwise nothing is drawn until the next
                // STARTED pass.
                if (binding.mapView.isLaidOut && !binding.mapView.isLayoutRequested) {
                    viewModel.data.value?.selectedTrip?.tripLocations?.let {
                        googleMap.drawTrip(requireContext(), it)
                    }
                } else {
                    binding.mapView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            viewModel.data.value?.selectedTrip?.tripLocations?.let {
                                googleMap.drawTrip(requireContext(), it)
                            }
                        }
                    })
                }
            }
        }
        // Observe the event stream
        observeActions()
    }

    private fun createRideInfoAdapter() = RideInfoAdapter()

    private fun observeActions() {
        viewModel.eventFlow.observe(viewLifecycleOwner) { action ->
            handleAction(action)
        }
    }

    private fun handleAction(action: InvoiceViewAction) {
        when (action) {
            // Reached after onBackPressed leads the view model to emit Back.
            Back -> {
                tryNavigateUp()
            }

            is OpenViewInvoice -> {
                // The document title comes from dateTimeStamp, read as epoch milliseconds by Date
                // and formatted with DateFormats.invoiceDetails.
                tryNavigateFragment(
                    id = R.id.action_fragmentHome_to_ViewDocumentFragment,
                    args = ViewDocumentFragmentArgs(
                        action.invoiceUrl, getString(
                            R.string.invoice_created,
                            DateFormats.invoiceDetails.format(Date(action.dateTimeStamp))
                        )
                    ).toBundle()
                )
            }

            is NavigateToCompanySearchDialogEvent -> {
                // The chosen company comes back through the result listener set up in onCreate.
                tryNavigateFragment(
                    id = R.id.action_fragmentHome_to_companySearchDialogFragment,
                )
            }
        }
    }

    /**
     * Ignores the tapped position and returns Unit.
     */
    private fun ignoreMapClick(latLng: LatLng) = Unit
}
