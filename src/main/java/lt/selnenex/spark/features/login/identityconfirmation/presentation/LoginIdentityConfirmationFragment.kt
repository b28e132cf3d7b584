/*
 * Hosts the login identity-confirmation screen: a data-bound layout with the view model as its
 * presenter, a Compose toolbar inside its composeView, and a system-back handler. User actions go
 * to LoginIdentityConfirmationViewModel. Its eventFlow effects come back through observeEvents and
 * become one of three actions: navigating up, showing an error dialog, or opening SMS code
 * verification. The back callback is added in onViewCreated and removed in onDestroyView.
 */
package lt.selnenex.spark.features.login.identityconfirmation.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding2.IdentityConfirmationBinding
import dagger.hilt.android.AndroidEntryPoint
import designsystem.component.CenteredToolbar
import designsystem.component.NavigationIcon
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.smscodeverification.presentation.LoginSmsCodeVerificationFragmentArgs
import ui.theme.AppTheme
import app.util.showDialog
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors
import androidx.compose.ui.res.stringResource

@AndroidEntryPoint
class LoginIdentityConfirmationFragment : Hilt_LoginIdentityConfirmationFragment(
    R.layout.identity_confirmation,
) {

    private lateinit var binding: IdentityConfirmationBinding

    private val viewModel: LoginIdentityConfirmationViewModel by viewModels()

    /**
     * This is created once per fragment and is enabled from the start. System back therefore goes
     * to viewModel.onBackClicked instead of popping the screen, and leaving is done through the
     * Finish effect.
     */
    private val backCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
            }
        }
    }

    private fun observeEvents() {
        // This is tied to viewLifecycleOwner, which exists only while the view does, so it is
        // called from onViewCreated.
        viewModel.eventFlow.observe(viewLifecycleOwner) { event ->
            fun retryAction() {
                viewModel.onDismissInfo(
                    dismissed = (event as LoginIdentityConfirmationEffect.ShowErrorDialog).closeOnDismiss,
                )
            }

            fun cancelAction() {
                viewModel.onDismissInfo(
                    dismissed = (event as LoginIdentityConfirmationEffect.ShowErrorDialog).closeOnDismiss,
                )
            }

            // The SMS branch builds its navigation arguments from the effect's expiresIn and
            // token.
            when (event) {
                LoginIdentityConfirmationEffect.Finish -> {
                    // The callback is disabled first, so it cannot intercept back while the screen
                    // navigates up.
                    backCallback.isEnabled = false
                    tryNavigateUp()
                }

                is LoginIdentityConfirmationEffect.ShowErrorDialog -> showDialog(
                    message = event.message,
                    okClickAction = ::retryAction,
                    dismissAction = ::cancelAction,
                )

                is LoginIdentityConfirmationEffect.OpenSmsCodeVerification -> tryNavigateFragment(
                    id = R.id.loginSmsCodeVerificationFragment,
                    args = LoginSmsCodeVerificationFragmentArgs(
                        expiresIn = event.expiresIn,
                        token = event.token,
                    ).toBundle(),
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        IdentityConfirmationBinding.inflate(inflater).apply {
            // With the view model as presenter, the layout's click expressions call it directly.
            setPresenter(viewModel)
            lifecycleOwner = viewLifecycleOwner
            // The lateinit field is set here, before onViewCreated runs.
            binding = this
            binding.composeView.run {
                // The composition lives only as long as the fragment's view tree, not as long as
                // the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        // The toolbar's back arrow calls tryNavigateUp directly and bypasses
                        // viewModel.onBackClicked, which system back uses.
                        CenteredToolbar(
                            title = stringResource(R.string.data_confirmation),
                            navigationIcon = NavigationIcon.BackDark,
                            colors = CenteredToolbarColors.light(),
                            onNavigationClick = { tryNavigateUp() },
                        )
                    }
                }
            }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered without a lifecycle owner, so it stays until removed in
        // onDestroyView. If activity is null, nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(backCallback)
        observeEvents()
    }

    override fun onDestroyView() {
        // Removing it here stops a destroyed view from handling back. The same lazy instance is
        // added again if the view is recreated.
        backCallback.remove()
        super.onDestroyView()
    }
}
