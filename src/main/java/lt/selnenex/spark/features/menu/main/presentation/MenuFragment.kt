/*
 * Hosts the main menu screen: it inflates a data-bound layout whose presenter is MenuViewModel,
 * adds a Compose toolbar with a close button, and fills a list through MenuListAdapter. Item taps
 * go from the adapter to viewModel.onMenuItemClick. The view model then emits MenuScreen values on
 * eventFlow, and handleAction turns each one into a navigation graph action, an AppNavigator call
 * or a navigate-up. onCreateView must run before onViewCreated, because the latter reads the
 * binding the former assigns.
 */
package lt.selnenex.spark.features.menu.main.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.MenuBinding
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.main.presentation.list.MenuListAdapter
import lt.selnenex.spark.features.p2p.brimenex.eligible.CarEligibleFragmentArgs
import lt.selnenex.spark.features.p2p.brimenex.noteligible.SelnoNorFragmentArgs
import app.core.AppNavigator
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class MenuFragment : MenuHiltFragment(R.layout.menu) {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: MenuBinding
    @Inject lateinit var navigation: AppNavigator
    /**
     * viewModels() scopes the view model to this fragment, so it and its event stream outlive the
     * view being destroyed and recreated.
     */
    private val viewModel: MenuViewModel by viewModels()

    /**
     * The lazy belongs to the fragment rather than the view, so the same adapter instance is
     * reused whenever the view is recreated; each click is passed straight to the view model.
     */
    private val adapter: MenuListAdapter by lazy {
        MenuListAdapter(viewModel::onMenuItemClick)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding =
                MenuBinding.inflate(inflater).apply {
                    setPresenter(viewModel)
                    // Data binding needs a lifecycle owner to observe values in the layout; using
                    // the view's owner stops those updates when the view is destroyed, even while
                    // the fragment itself remains.
                    lifecycleOwner = viewLifecycleOwner
                }
        binding.composeView.apply {
            // DisposeOnViewTreeLifecycleDestroyed is applied before setContent so the composition's
            // disposal rule is in place before the first composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // The close icon navigates up, which has the same effect as a NavigateBack
                    // event.
                    CenteredToolbar(
                        navigationIcon = Icon.CloseLight,
                        colors = CenteredToolbarColors.dark(),
                        onNavigationClick = { tryNavigateUp() },
                        actionIcon = NavigationIcon.Logo
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemList.adapter = adapter
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not stack a second handler on the same events.
        viewModel.eventFlow.observe(viewLifecycleOwner) { handleAction(it) }
    }

    private fun handleAction(action: MenuScreen) {
        // This is a when statement with no else branch, so any MenuScreen value not listed does
        // nothing; most branches fire a fixed action id from the navigation graph through
        // tryNavigateFragment.
        when {
            action is MenuScreen.OpenMapScreen -> {
                // Called before the navigate call, so anything it sets up is done before the move
                // to the main fragment.
                navigation.prepareMainScreen()
                tryNavigateFragment(R.id.action_menuFragment_to_mainFragment)
            }
            action is MenuScreen.OpenMyAccountScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_myAccountFragment)
            action is MenuScreen.OpenMyMembershipScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_myMembershipFragment)
            action is MenuScreen.OpenEgoPointsScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_egoPointsFragment)
            action is MenuScreen.OpenCyleZoScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_cyleZoFragment)
            action is MenuScreen.OpenElvoTorScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_elvoTorFrgament)
            action is MenuScreen.OpenHelpScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_helpFragment)
            // The EV service is opened through AppNavigator instead of a graph action from this
            // fragment.
            action is MenuScreen.OpenEvServiceScreen -> navigation.openEvService()
            action is MenuScreen.NavigateBack -> tryNavigateUp()
            action is MenuScreen.OpenLoginScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_loginFragment)
            action is MenuScreen.OpenBecomeHostScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_becomeIxreBexFragment)
            action is MenuScreen.OpenLanguageScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_languageFragment)
            action is MenuScreen.OpenHostingScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_hostingGraph)
            action is MenuScreen.OpenCheckUpInProgressScreen ->
                    tryNavigateFragment(R.id.action_menuFragment_to_checkUpInProgressFragment)
            // CarEligibleFragmentArgs.toBundle packs action.carId into the arguments that the
            // destination receives.
            action is MenuScreen.OpenCarEligibleScreen -> {
                tryNavigateFragment(
                        R.id.action_menuFragment_to_carEligibleFragment,
                        CarEligibleFragmentArgs(action.carId).toBundle()
                )
            }
            // This follows the same pattern, and only the car id is put in the bundle.
            action is MenuScreen.OpenSelnoNorScreen -> {
                tryNavigateFragment(
                        R.id.action_menuFragment_to_selnoNorFragment,
                        SelnoNorFragmentArgs(
                                        action.carId
                                )
                                .toBundle()
                )
            }
        }
    }
}
