/*
 * Shows the refer-friends screen: it inflates a data-binding layout driven by ElvoTorViewModel,
 * puts a Compose toolbar into the layout's compose view and attaches the steps adapter to the item
 * list. It then listens to the view model's event stream and turns each event into an Android
 * action: a share chooser, an error dialog, navigating up or opening the menu. The binding is
 * created in onCreateView, which must run before onViewCreated reads it.
 */
package lt.selnenex.spark.features.menu.elvotor.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.binding2.ElvoTorBinding
import app.core.AppNavigator
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import javax.inject.Inject
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.elvotor.presentation.howitworkslist.HowItWorksAdapter
import ui.theme.AppTheme
import app.util.showDialog
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

class ElvoTorFragment : ElvoTorBaseFragment(R.layout.refer_friends) {

    @Inject
    lateinit var navigation: AppNavigator

    private val viewModel by viewModels<ElvoTorViewModel>()
    private lateinit var binding: ElvoTorBinding
    private val adapter by lazy { createAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Giving the binding the view's lifecycle owner lets bound observable values refresh the
        // layout only while the view exists, not for the fragment's longer lifetime.
        binding = ElvoTorBinding.inflate(inflater).apply {
            setPresenter(viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        val view = binding.root

        // The toolbar composition is disposed together with the view tree, so a fragment kept on
        // the back stack does not keep it alive after its view is destroyed.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.composeView.setContent {
            AppTheme {
                CenteredToolbar(
                    title = stringResource(R.string.menu_refer_friends),
                    colors = CenteredToolbarColors.light(),
                    navigationIcon = NavigationIcon.Menu,
                    onNavigationClick = viewModel::onMenuClicked,
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lazy adapter is created once per fragment instance and reattached to each new list
        // view after the view is recreated.
        binding.itemList.adapter = adapter
        binding.frameContainer.clipToOutline = true
        observeActions()
    }

    private fun observeActions() {
        // Observing with the view lifecycle owner ties event handling to the current view, so a
        // recreated view does not add a second handler.
        viewModel.eventFlow.observe(viewLifecycleOwner, ::handleAction)
    }

    private fun handleAction(action: DialogEvent) {
        when (action) {
            is DialogEvent.Share -> shareReferralCode(action.text)
            is DialogEvent.ShowError -> showDialog(action.message)
            is DialogEvent.NavigateBack -> tryNavigateUp()
            DialogEvent.OpenMenu -> navigation.openMenu()
        }
    }

    private fun shareReferralCode(text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        // A null chooser title still makes the system picker appear, letting the user choose the
        // target app for the plain-text message on every share.
        startActivity(Intent.createChooser(sendIntent, null))
    }

    companion object {
        private fun createAdapter() = HowItWorksAdapter()
    }
}
