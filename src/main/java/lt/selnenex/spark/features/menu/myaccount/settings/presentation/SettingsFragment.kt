/*
 * Hosts the settings screen. It inflates a data-bound layout tied to SettingsViewModel and puts a
 * Compose toolbar with a back arrow into its composeView. On every resume it asks the view model
 * to reload settings. One-off DialogEvent values from the view model are observed on the view
 * lifecycle and turned into dialogs or navigation. Confirming the delete dialog calls back into
 * the view model, and the success event it then emits opens the removal info dialog.
 */
package lt.selnenex.spark.features.menu.myaccount.settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.SettingsFragmentBinding
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import ui.theme.AppTheme
import util.createConfirmDialog
import util.createInfoDialog
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

@AndroidEntryPoint
class SettingsFragment : HiltSettingsFragment(R.layout.settings_fragment) {

    private val viewModel by viewModels<SettingsViewModel>()
    private lateinit var binding: SettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting lifecycleOwner to viewLifecycleOwner lets the layout's LiveData bindings follow
        // the view's lifetime rather than the fragment's, so they stop updating once the view is
        // destroyed.
        binding = SettingsFragmentBinding.inflate(inflater).apply {
            setViewModel(this@SettingsFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }

        binding.composeView.apply {
            // The composition is disposed with the view tree's lifecycle, so it does not outlive
            // the fragment view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(id = R.string.settings_title),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = viewModel::onBackClicked
                    )
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The reload runs on every resume, including returns from screens opened from here, not
        // only on first creation.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeActions()
    }

    private fun observeActions() {
        // Bound to viewLifecycleOwner, the observer is removed when the view is destroyed and
        // registered again in the next onViewCreated.
        viewModel.eventFlow.observe(viewLifecycleOwner, this::observeAction)
    }

    private fun observeAction(action: DialogEvent) {
        when (action) {
            is DialogEvent.MessageDialogState -> showDialog(action.message)
            DialogEvent.ShowInfoDialog -> showInfoDialog()
            DialogEvent.ShowDeleteDialog -> showDeleteDialog()
            DialogEvent.NavigateToLanguage -> {
                tryNavigateFragment(R.id.action_settingsFragment_to_languageFragment)
            }

            DialogEvent.NavigateToNotifications -> {
                tryNavigateFragment(R.id.action_settingsFragment_to_notificationSettingsFragment)
            }

            DialogEvent.NavigateBack -> tryNavigateUp()
        }
    }

    private fun showDeleteDialog() {
        // When the fragment has no context, the safe call means no dialog appears. onConfirm is
        // the only path in this fragment that reaches deleteAccount.
        context?.createConfirmDialog(
            title = getString(R.string.sure_want_to_delete_account_question),
            message = getString(R.string.account_delete_disclaimer),
            confirmText = getString(R.string.delete),
            onConfirm = { viewModel.deleteAccount() },
            cancelText = getString(R.string.dialog_cancel)
        )
    }
    private fun showInfoDialog() {
        // Unlike the delete dialog, this uses requireContext, which throws IllegalStateException
        // if the fragment is not attached when the event arrives.
        requireContext().createInfoDialog(
            title = getString(R.string.your_account_has_been_removed),
            message = getString(R.string.profile_will_be_deleted),
            okText = getString(R.string.ok)
        )
    }

}
