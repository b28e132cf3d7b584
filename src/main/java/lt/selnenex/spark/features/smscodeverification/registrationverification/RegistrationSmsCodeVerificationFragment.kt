/*
 * Hosts the SMS-code step of registration: it supplies the view model, draws a Compose toolbar
 * into the inherited binding's compose view, routes system back presses to the view model and
 * turns ViewEffect values into navigation. The system back press goes through viewModel.onCancel,
 * while the toolbar close icon navigates up directly. Effects not handled here fall through to the
 * base class.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import designsystem.component.Icon
import dagger.hilt.android.AndroidEntryPoint
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragmentArgs
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragmentArgs
import androidx.navigation.fragment.findNavController
import app.otp.ViewEffect
import ui.theme.AppTheme
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import designsystem.component.CenteredToolbar
import designsystem.component.CenteredToolbarColors
import androidx.compose.ui.res.stringResource

@AndroidEntryPoint
class RegistrationSmsCodeVerificationFragment :
    RegistrationSmsCodeVerificationFragmentBase() {

    override val viewModel: RegistrationSmsCodeVerificationViewModel
        by viewModels()

    /**
     * Created lazily and enabled from the start, so once registered it intercepts every back press
     * while the view lifecycle is active.
     */
    private val backPressedCallback: BackPressedCallback by lazy {
        BackPressedCallback(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = super.onCreateView(
        inflater,
        container,
        savedInstanceState
    ).also {
        // Runs only after the base class has inflated the view, because binding is used once
        // super.onCreateView has returned.
        binding.composeView.apply {
            // Disposing with the view tree lifecycle ties the composition to the fragment's view,
            // which can be destroyed and recreated while the fragment itself lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    BackButtonContent(this@RegistrationSmsCodeVerificationFragment).Content()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view does not leave a second active callback behind.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * Handles the navigation effects this screen owns; every other ViewEffect is passed to the
     * base implementation.
     */
    override fun handleAction(action: ViewEffect) {
        when (action) {
            ViewEffect.Dismissed -> tryNavigateUp()
            is ViewEffect.Back -> {
                // First pops everything above the graph's start destination while keeping that
                // destination, then navigates up from it, so the whole flow is left rather than a
                // single screen.
                findNavController().let { it.popBackStack(it.graph.startDestinationId, false) }
                tryNavigateUp()
            }
            ViewEffect.Close -> tryNavigateFragment(
                R.id.action_registrationSmsCodeVerificationFragment_to_launcherFragment
            )
            // Passes Registration as the MFA flow source to the phone confirmation screen.
            ViewEffect.ConfirmCode -> tryNavigateFragment(
                id = R.id.action_registrationSmsCodeVerificationFragment_to_phoneConfirmationFragment,
                args = PhoneConfirmationFragmentArgs(
                    mfaFlowSource = MfaFlowSource.Registration,
                ).toBundle()
            )
            is ViewEffect.OpenRegistrationTutorialScreen -> tryNavigateFragment(
                id = R.id.action_registrationSmsCodeVerificationFragment_to_registrationTutorialFragment,
                args = RegistrationTutorialFragmentArgs(
                    singlePage = action.singlePage,
                ).toBundle(),
            )
            is ViewEffect.OpenOnboardingFlowScreen -> tryNavigateFragment(
                id = R.id.action_registrationSmsCodeVerificationFragment_to_onboardingFlowFragment,
                args = OnboardingFlowFragmentArgs(
                    onboardingStep = action.onboardingStep,
                ).toBundle(),
            )
            else -> super.handleAction(action)
        }
    }

    class BackPressedCallback(
        private val fragment: RegistrationSmsCodeVerificationFragment
    ) : OnBackPressedCallback(true)  {

        override fun handleOnBackPressed() {
            // This callback performs no navigation itself; what happens after a back press is left
            // to the view model.
            fragment.viewModel.onCancel()
        }
    }

    /**
     * A new instance wrapping the fragment is built each time the setContent lambda runs.
     */
    class BackButtonContent(
        private val fragment: RegistrationSmsCodeVerificationFragment
    ) {

        @Composable
        fun Content() {
            CenteredToolbar(
                title = stringResource(
                    id = R.string.sms_verification_title,
                ),
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light(),
                onNavigationClick = {
                    navigateBack()
                },
            )
        }

        private fun navigateBack() {
            fragment.tryNavigateUp()
        }
    }
}
