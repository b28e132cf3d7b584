/*
 * Shows the saved-trips screen. It inflates a data-bound layout tied to PastReservationsViewModel,
 * puts a Compose toolbar into it, and attaches a list adapter whose items each start a MapView.
 * After the view exists, pull-to-refresh calls refresh on the view model, and observeActions turns
 * each event from its event flow into navigation, a dialog or a return to the main screen.
 * onCreateView must run before onViewCreated, because binding is assigned only there.
 */
package lt.selnenex.spark.features.menu.myaccount.trips.main.presentation

import adapter.MapItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.MapView
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.AccountSectionBinding
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.trips.tripdetails.presentation.TripDetailsFragmentArgs
import lt.selnenex.spark.function.general.WebViewFragmentArgs
import app.core.AppNavigator
import ui.theme.AppTheme
import app.trips.MyTripsActionOpenTripDetails
import app.trips.MyTripsActionOpenWebView
import app.trips.MyTripsActionShowMessage
import app.trips.NoOpMarker
import app.trips.PastReservationsViewModel
import app.util.tryNavigateFragment
import util.pullToRefresh
import app.util.showDialog
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class MyTripsFragment : HiltMyTripsFragment(R.layout.account_section) {

    @Inject
    lateinit var navigation: AppNavigator

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view re-creation while
     * the fragment itself is kept.
     */
    private val viewModel: PastReservationsViewModel by viewModels()
    private lateinit var binding: AccountSectionBinding

    // Each list item hosts a MapView that has to be created before it can render
    private val adapter = MapItemAdapter(onViewCreated = { mapView ->
        mapView?.findViewById<MapView>(R.id.mapView)?.let {
            // Null means the map starts with no saved state. The callback does nothing when the
            // item view or its mapView child is missing.
            it.onCreate(null)
        }
    })

    private fun observeActions() {
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
        // not doubled when the view is recreated.
        viewModel.eventFlow.observe(viewLifecycleOwner) { action ->
            when (action) {
                is MyTripsActionOpenTripDetails -> {
                    // The reservation travels inside the details screen's own Args bundle, not
                    // through the directions class.
                    tryNavigateFragment(
                        R.id.action_myTripsFragment_to_tripDetailsFragment,
                        TripDetailsFragmentArgs(action.pastReservation).toBundle()
                    )
                }

                is MyTripsActionOpenWebView -> {
                    tryNavigateFragment(
                        R.id.action_myTripsFragment_to_webViewFragment,
                        WebViewFragmentArgs(url = action.url, isClosable = true).toBundle()
                    )
                }

                is MyTripsActionShowMessage -> {
                    showDialog(message = action.message)
                }

                // Matched by equality with the shared instance rather than by type, unlike the
                // branches above.
                NoOpMarker.instance -> {
                    // The app navigator runs first, and then the fragment's own action to the main
                    // fragment is tried.
                    navigation.navigateToMain()
                    tryNavigateFragment(R.id.action_myTripsFragment_to_mainFragment)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AccountSectionBinding.inflate(inflater)
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, the layout's data-bound LiveData expressions would not
        // observe changes.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.composeView.apply {
            // Disposes the composition together with the fragment's view, not the fragment, so it
            // matches the view-scoped binding.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.light(),
                        title = stringResource(id = R.string.saved_trips_toolbar_title),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = {
                            tryNavigateUp()
                        },
                    )
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set here rather than in onCreateView, so the list and refresh hook are wired once the
        // view hierarchy is complete.
        binding.listView.adapter = adapter
        binding.listView.pullToRefresh {
            viewModel.refresh()
        }

        observeActions()
    }
}
