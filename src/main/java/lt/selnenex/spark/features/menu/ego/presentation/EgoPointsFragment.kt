/*
 * Hosts the ego points screen by inflating a data-bound layout tied to the view model, drawing a
 * Compose toolbar inside it, and wiring the list adapter and action button to view model calls.
 * The view model reports outcomes as EgoPointsAction values on its event stream, and the fragment
 * turns those into navigation or dialogs. The binding must be set in onCreateView before
 * onViewCreated runs, because the list, button and observer setup all read it.
 */
package lt.selnenex.spark.features.menu.ego.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.binding2.EgoMenuBinding
import app.util.createSingleButtonDialog
import app.util.showDialog
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.ego.presentation.list.LoyaltyPrizesListAdapter
import app.core.AppNavigator
import ui.theme.AppTheme
import designsystem.component.CenteredToolbarColors

class EgoPointsFragment : EgoPointsHiltFragment(R.layout.ego_menu) {

    @Inject
    lateinit var navigation: AppNavigator

    private lateinit var binding: EgoMenuBinding

    private val viewModel by viewModels<LoyaltyPrizesViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding gets the view model and the view lifecycle owner so that layout expressions
        // can read view model state and refresh while this view is alive.
        binding = EgoMenuBinding.inflate(inflater).apply {
            setItem(viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        val root = binding.root

        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(R.string.ego_menu_toolbar_label),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.Menu,
                        onNavigationClick = viewModel::onMenuClicked
                    )
                }
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen calls openEgoScreen again, not only
        // on first creation.
        viewModel.openEgoScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.listView.adapter = createPrizesAdapter(viewModel)
        binding.actionButton.setOnClickListener { viewModel.purchaseSelectedPrize() }

        observeActions()
    }

    private fun observeActions() {
        // Tied to viewLifecycleOwner so that actions are handled for the current view, not for one
        // that has already been destroyed.
        viewModel.eventFlow.observe(viewLifecycleOwner) { handleAction(it) }
    }

    private fun handleAction(action: EgoPointsAction) {
        when (action) {
            EgoPointsAction.NavigateToMenu -> navigation.navigateToMenu()
            is EgoPointsAction.ShowErrorDialog -> showDialog(action.message)
            is EgoPointsAction.ShowSuccessfullyPurchasedPrizeDialog -> {
                // Both callbacks are empty, so closing the dialog either way only dismisses it.
                requireContext().createSingleButtonDialog(
                    header = getString(R.string.ego_points_congratulations),
                    message = getString(action.messageRes),
                    button = getString(R.string.all_okay),
                    cancelCallback = {},
                    buttonCallback = {}
                ).show()
            }
        }
    }

    private fun createPrizesAdapter(viewModel: LoyaltyPrizesViewModel) =
        LoyaltyPrizesListAdapter(viewModel::onPrizeSelected, viewLifecycleOwner)
}
