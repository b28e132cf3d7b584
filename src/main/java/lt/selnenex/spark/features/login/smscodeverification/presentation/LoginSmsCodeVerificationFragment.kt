/*
 * Runs the SMS code verification step of login: on creation it passes the expiry and token from
 * the navigation arguments to the shared view model, then draws a Compose toolbar into the
 * inherited binding's composeView. System back presses are routed to the view model's onCancel
 * through one callback that is added when the view is created and removed when it is destroyed.
 * View effects from the view model drive navigation. Dismissed and Close first disable that
 * callback, so a back press during the exit no longer reaches onCancel. Continue leads to the main
 * screen, and any other effect falls through to the base fragment.
 */
package lt.selnenex.spark.features.login.smscodeverification.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.otp.BaseFragment
import app.otp.ViewEffect
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import lt.selnenex.spark.R
import app.sms.SmsVerificationViewModel
import ui.theme.AppTheme
import util.hideKeyboard
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbarColors

class LoginSmsCodeVerificationFragment : BaseFragment() {
    override val viewModel: SmsVerificationViewModel by viewModels()
    private val navArgs: LoginSmsCodeVerificationFragmentArgs by navArgs()
    /**
     * Lazy, so the same callback instance is added and removed again each time the view is
     * recreated within one fragment instance.
     */
    private val backPressCallback by lazy { BackPressCallback(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every fragment creation, including recreation, and passes the same navigation
        // arguments each time.
        viewModel.onCodeEntered(navArgs.expiresIn, navArgs.token)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.composeView.apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // window, so the toolbar is torn down together with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    CenteredToolbar(
                        colors = CenteredToolbarColors.light(),
                        title = stringResource(R.string.sms_code_verification_title),
                        navigationIcon = Icon.CloseDark,
                        onNavigationClick = { tryNavigateUp() },
                    )
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Required because the callback is added without a lifecycle owner, so nothing else
        // removes it; without this, callbacks would pile up on the activity dispatcher across view
        // recreations.
        backPressCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(backPressCallback)
    }

    override fun handleAction(action: ViewEffect) {
        when (action) {
            ViewEffect.Dismissed -> {
                // The callback is disabled before navigating up so that onCancel is not triggered
                // again while the screen is being left.
                backPressCallback.isEnabled = false
                tryNavigateUp()
            }

            ViewEffect.Close -> {
                backPressCallback.isEnabled = false
                tryNavigateFragment(R.id.action_loginSmsCodeVerificationFragment_to_loginNativeFragment)
            }

            ViewEffect.Continue -> {
                // The keyboard is hidden while the view is still attached, before navigation
                // replaces it.
                view?.hideKeyboard()
                navigator.onLoginCompleted()
                tryNavigateFragment(R.id.action_loginSmsCodeVerificationFragment_to_mainFragment)
            }

            else -> super.handleAction(action)
        }
    }

    private class BackPressCallback(
        private val fragment: LoginSmsCodeVerificationFragment,
    ) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragment.viewModel.onCancel()
        }
    }
}
