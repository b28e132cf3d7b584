/*
 * Hosts the change-password form as a data binding layout tied to `ChangePasswordViewModel`, with
 * a Compose toolbar placed in the layout's `composeView`. The view model's one-off events are
 * turned into UI actions: a validation notice in the form, an error dialog, hiding the keyboard,
 * or navigating back. The binding is created in `onCreateView`, which runs before `onViewCreated`
 * starts observing. That order matters because `handleEvent` reads the lateinit binding.
 */
package lt.selnenex.spark.features.menu.myaccount.changepassword.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import app.binding2.PasswordFormBinding
import app.changepassword.ChangePasswordEvent
import app.changepassword.ChangePasswordViewModel
import app.changepassword.HideKeyboard
import app.changepassword.NavigateBack
import app.changepassword.PasswordChangedEvent
import app.changepassword.ShowErrorMessage
import app.changepassword.ShowValidationNotification
import app.util.showDialog
import app.util.showSingleButtonDialog
import app.util.tryNavigateUp
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import ui.theme.AppTheme
import util.hideKeyboard

/**
 * Change password: the old and the new password, the rules the new one must meet, and Save.
 */
@AndroidEntryPoint
class ChangePasswordFragment : ChangePasswordFragmentBase(R.layout.fragment_change_password) {

    private val viewModel by viewModels<ChangePasswordViewModel>()
    private lateinit var binding: PasswordFormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PasswordFormBinding.inflate(inflater).apply {
            setViewModel(this@ChangePasswordFragment.viewModel)
            // With the view's lifecycle owner set, the layout's observable bindings update and
            // stop with the view rather than with the fragment.
            lifecycleOwner = viewLifecycleOwner
        }
        binding.composeView.apply {
            // The toolbar's composition is disposed when the view's lifecycle is destroyed, in
            // step with the binding that is rebuilt on each `onCreateView`.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        title = stringResource(id = R.string.change_password_title),
                        colors = CenteredToolbarColors.light(),
                        navigationIcon = NavigationIcon.BackDark,
                        onNavigationClick = viewModel::onBackClicked
                    )
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so events stop when the view is destroyed and a fresh
        // observer is added for each recreated view.
        viewModel.eventFlow.observe(viewLifecycleOwner, ::handleEvent)
    }

    private fun handleEvent(event: ChangePasswordEvent) {
        when (event) {
            is ShowValidationNotification -> binding.notificationView.show(event.item)
            is ShowErrorMessage -> showDialog(event.message)
            // `view` is null once the view is destroyed, and the safe call then skips hiding the
            // keyboard.
            HideKeyboard -> view?.hideKeyboard()
            NavigateBack -> tryNavigateUp()
            // No dialog shows if the fragment is already detached and `context` is null. Otherwise
            // the single button navigates up after a successful change.
            PasswordChangedEvent -> context?.showSingleButtonDialog(getString(R.string.change_password_title), getString(R.string.password_changed), getString(R.string.ok), buttonCallback = { tryNavigateUp() })
        }
    }
}
