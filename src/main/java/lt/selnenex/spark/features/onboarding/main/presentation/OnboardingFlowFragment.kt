/*
 * Drives the onboarding flow screen: a Compose header renders the view model's state, a nested
 * navigation host shows the individual onboarding screens, and a five-stage progress indicator in
 * the view binding tracks how far the user has got. Once the view exists, two coroutines collect
 * from the view model while the view is at least STARTED. One maps each state's current step to a
 * progress stage, and the other maps each one-off event to a nested navigation, a dialog, an email
 * or an identity-check activity launch. The identity-check result comes back through an activity
 * result launcher and is reported to the view model. System back presses are also sent to the view
 * model instead of popping directly.
 */
package lt.selnenex.spark.features.onboarding.main.presentation

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.binding2.ProgressContentBinding
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.result.IxrerexResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.AppLogger
import lt.selnenex.spark.R
import lt.selnenex.spark.base.FragmentAnimations
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragmentArgs
import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragmentArgs
import lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragmentArgs
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import onboarding.nav.StartJumioSdk
import onboarding.nav.NavigateToAddObleLio
import onboarding.nav.NavigateToDrivingLicenceIntro
import onboarding.nav.NavigateToDrivingLicenceUploadManually
import onboarding.nav.NavigateToDrivingLicenceStart
import onboarding.nav.NavigateToDrivingLicenceStatus
import onboarding.nav.NavigateToAddCardForm
import onboarding.nav.NavigateBack
import onboarding.nav.NavigateToPaymentFailed
import onboarding.nav.RetryOnboarding
import onboarding.nav.ShowErrorMessage
import onboarding.nav.OnboardingEvent
import onboarding.nav.OnboardingFlowViewState
import onboarding.nav.ShowEmail
import onboarding.nav.ShowExitDialog
import ui.theme.AppTheme
import app.util.sendEmail
import app.util.showDialog
import app.util.tryNavigateController
import app.util.tryNavigateUp
import app.privonia.SdkCredentials

/**
 * The layout id goes to the injectable base class, but onCreateView below returns its own inflated
 * binding root and does not call super.
 */
class OnboardingFlowFragment :
    InjectableOnboardingFlowFragment(R.layout.fragment_onboarding_flow) {
    /**
     * Assigned in onCreateView, and showProgressStep reads it; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProgressContentBinding
    /**
     * Taken from the child NavHostFragment in onViewCreated before the event collector starts, so
     * every navigation handler can rely on it being set.
     */
    private lateinit var onboardingNavController: NavController
    /**
     * viewModels() scopes the view model to this fragment, so state and pending events outlive
     * view recreation and configuration changes.
     */
    private val viewModel: OnboardingViewModel by viewModels()
    /**
     * Lazy, so one callback instance exists per fragment and is registered again against each new
     * view lifecycle owner.
     */
    private val backPressCallback by lazy { BackPressCallback(this) }
    /**
     * Holds the shared default enter, exit and pop animations; each navigation handler adds its
     * pop-up-to rule to this builder and then calls build().
     */
    private val navOptions by lazy {
        NavOptions.Builder().setEnterAnim(
            FragmentAnimations.Default.enter,
        ).setExitAnim(
            FragmentAnimations.Default.exit,
        ).setPopEnterAnim(FragmentAnimations.Default.popEnter).setPopExitAnim(FragmentAnimations.Default.popExit)
    }

    /**
     * Registered as a property initializer so that registerForActivityResult runs before the
     * fragment is created, as the Activity Result API requires.
     */
    private val ixrerexLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleIxrerexResult(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the root becomes this fragment's view.
        binding = ProgressContentBinding.inflate(inflater)
        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recomposes from new states only while the view lifecycle is at least STARTED.
                val state by viewModel.state.collectAsStateWithLifecycle()
                AppTheme {
                    OnboardingFlowContent(this@OnboardingFlowFragment, state)
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the layout's fragment_container_view holds a NavHostFragment; if the
        // lookup returns null or another fragment type, the cast throws.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment
        onboardingNavController = navHostFragment.navController
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; if
        // there is no activity, no callback is added.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
        // Runs after onboardingNavController is assigned, because navigation events use it
        // immediately.
        observeNavigationEvents()
        observeSteps()
    }

    private fun observeNavigationEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so no navigation is attempted while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect(NavigationEventCollector())
            }
        }
    }

    private fun observeSteps() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every collected state applies its progress stage again, independently of the
                // Compose header reading the same state.
                viewModel.state.collect(StepEventCollector())
            }
        }
    }

    private fun handleIxrerexResult(result: ActivityResult) {
        // With no result Intent, or without the result extra, ixrerexResult is null and nothing
        // below runs.
        val ixrerexResult: IxrerexResult? = result.data?.let {
            // On API 33 and later the typed getSerializableExtra is used; older versions use the
            // deprecated untyped call plus a nullable cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("com.ixrerex.defaultui.IxrerexActivity.EXTRA_RESULT", IxrerexResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("com.ixrerex.defaultui.IxrerexActivity.EXTRA_RESULT") as IxrerexResult?
            }
        }

        ixrerexResult?.apply {
            // On success the view model reloads and moves to the next step.
            if (isSuccess) {
                viewModel.refreshAndContinue()
            } else {
                val error = this.error
                // A failure with a non-null error is logged and retried through the view model; a
                // failure whose error is null is ignored.
                if (error != null) {
                    AppLogger.logError(error.toString())
                    viewModel.onRetry()
                }
            }
        }
    }

    /**
     * Maps a stage from 1 to 5 to the header visuals; any other value leaves the views untouched.
     * Every branch sets every view, so moving back to an earlier stage overwrites the later
     * styling. For example, stage 4 fills the top bar to 100 without animation and animates the
     * bottom bar to 50.
     */
    private fun showProgressStep(currentProgressStep: Int) {
        when (currentProgressStep) {
            1 -> {
                binding.titleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                // Set to 0 without animation, so returning to stage 1 resets the bar instantly.
                binding.topProgress.setProgress(0)
                binding.subtitleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_round_darkest)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.grey_light),
                )
                binding.bottomProgress.setProgress(0)
                binding.frameContainer.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_round_darkest)
                binding.iconView.imageTintList = null
            }

            2 -> {
                binding.titleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                // Animates the first bar to half, marking the card step.
                binding.topProgress.setProgressCompat(50, true)
                binding.subtitleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_round_darkest)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.grey_light),
                )
                binding.bottomProgress.setProgress(0)
                binding.frameContainer.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_round_darkest)
                binding.iconView.imageTintList = null
            }

            3 -> {
                binding.titleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                binding.topProgress.setProgressCompat(100, true)
                binding.subtitleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.white),
                )
                binding.bottomProgress.setProgress(0)
                binding.frameContainer.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_round_darkest)
                binding.iconView.imageTintList = null
            }

            4 -> {
                binding.titleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                // Not animated, so a bar that is already full does not replay its fill when stage
                // 4 arrives.
                binding.topProgress.setProgressCompat(100, false)
                binding.subtitleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.white),
                )
                binding.bottomProgress.setProgressCompat(50, true)
                binding.frameContainer.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.background_round_darkest)
                binding.iconView.imageTintList = null
            }

            5 -> {
                binding.titleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                binding.topProgress.setProgressCompat(100, false)
                binding.subtitleText.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                binding.subtitleText.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.white),
                )
                binding.bottomProgress.setProgressCompat(100, true)
                // The frame container and the icon tint change only at stage 5, the final stage.
                binding.frameContainer.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.circle_darkest)
                binding.iconView.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat
                            .getColor(
                                requireContext(),
                                R.color.white,
                            ).apply {
                                // The tint mode is set as a side effect inside apply on the colour
                                // Int; the Int itself goes to ColorStateList.valueOf unchanged.
                                binding.iconView.imageTintMode = PorterDuff.Mode.SRC_ATOP
                            },
                    )
            }

            else -> Unit
        }
    }

    /**
     * Starts the identity-check activity with the credentials carried by a StartJumioSdk event.
     */
    private fun launchIxrerex(sdkData: SdkCredentials) {
        val intent = Intent(requireContext(), IxrerexActivity::class.java)
        // Token and data centre are the only inputs passed to the Ixrerex activity. The result comes
        // back through ixrerexLauncher into handleIxrerexResult.
        intent.putExtra("com.ixrerex.defaultui.IxrerexActivity.EXTRA_TOKEN", sdkData.token)
        intent.putExtra("com.ixrerex.defaultui.IxrerexActivity.EXTRA_DATACENTER", sdkData.dataCenter)
        ixrerexLauncher.launch(intent)
    }

    /**
     * Turns each emitted view state into a header progress stage.
     */
    private inner class StepEventCollector : FlowCollector<OnboardingFlowViewState> {
        override suspend fun emit(value: OnboardingFlowViewState) {
            onStepChanged(value)
        }

        private fun onStepChanged(state: OnboardingFlowViewState) {
            // Steps are grouped by stage: PaymentFailed and AddObleLio give 1, AddCardForm gives
            // 2, the intro, declined and manual-upload steps give 3, the two processing steps give
            // 4, and DrivingLicenceVerified gives 5. For example, DrivingLicenceProcessing fills
            // the top bar and half of the bottom bar.
            when (val step = state.currentStep) {
                OnboardingStep.PaymentFailed,
                OnboardingStep.AddObleLio,
                -> {
                    showProgressStep(1)
                }

                is OnboardingStep.AddCardForm -> {
                    showProgressStep(2)
                }

                OnboardingStep.DrivingLicenceDeclined,
                OnboardingStep.DrivingLicenceUploadManually,
                OnboardingStep.DrivingLicenceIntroFeePending,
                OnboardingStep.DrivingLicenceIntroFeePaid,
                OnboardingStep.ExpiredDrivingLicenceInternationalIntro,
                -> {
                    showProgressStep(3)
                }

                OnboardingStep.DrivingLicenceProcessing,
                OnboardingStep.DrivingLicenceUploadManuallyProcessing,
                -> {
                    showProgressStep(4)
                }

                OnboardingStep.DrivingLicenceVerified -> {
                    showProgressStep(5)
                }

                else -> {
                    // Irrelevant step, show initial
                    showProgressStep(1)
                }
            }
        }
    }

    /**
     * Carries out each one-off event from the view model.
     */
    private inner class NavigationEventCollector : FlowCollector<OnboardingEvent> {
        override suspend fun emit(value: OnboardingEvent) {
            handleNavigationEvent(value)
        }

        /**
         * Every handler that opens a screen navigates the nested controller with
         * popUpTo(R.id.onboardingFlowFragment, inclusive = true), so the back stack up to and
         * including that destination is cleared.
         */
        private fun handleNavigationEvent(event: OnboardingEvent) = when (event) {
            // Uses the fragment-level tryNavigateUp helper rather than the nested onboarding
            // controller.
            NavigateBack -> tryNavigateUp()

            is NavigateToAddObleLio -> onboardingNavController.tryNavigateController(
                id = R.id.addObleLioFragment,
                args = lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragmentArgs(
                    event.introType,
                ).toBundle(),
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )

            is NavigateToAddCardForm -> onboardingNavController.tryNavigateController(
                id = R.id.paymentFragment,
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )

            is NavigateToDrivingLicenceIntro -> onboardingNavController.tryNavigateController(
                id = R.id.drivingLicenceIntroFragment,
                args = DrivingLicenceIntroFragmentArgs(
                    event.introType,
                ).toBundle(),
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )

            is NavigateToDrivingLicenceStatus -> onboardingNavController.tryNavigateController(
                id = R.id.drivingLicenceStatusFragment,
                args = DrivingLicenceStatusFragmentArgs(
                    event.status,
                ).toBundle(),
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )

            is StartJumioSdk -> launchIxrerex(event.sdkCredentials)

            is ShowEmail -> sendEmail(event.email)

            is NavigateToDrivingLicenceUploadManually -> onboardingNavController.tryNavigateController(
                id = R.id.drivingLicenceManualUpdateFragment,
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )

            // Both dialog callbacks navigate up, so either choice leaves the flow.
            ShowExitDialog ->
                showDialog(
                    resources.getString(R.string.etf_error_header),
                    { tryNavigateUp() },
                    { tryNavigateUp() },
                )

            // Takes no arguments, unlike the intro and status destinations, which pass event data
            // through their generated Args bundles.
            NavigateToPaymentFailed -> onboardingNavController.tryNavigateController(
                id = R.id.cardPaymentFailedFragment,
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )

            // Only shows the error header text; it does not navigate or restart anything.
            RetryOnboarding -> showDialog(resources.getString(R.string.etf_error_header))

            is ShowErrorMessage -> showDialog(event.message)

            is NavigateToDrivingLicenceStart -> onboardingNavController.tryNavigateController(
                id = R.id.homeFragment,
                navOptions = navOptions.setPopUpTo(
                    R.id.onboardingFlowFragment,
                    inclusive = true,
                ).build(),
            )
        }
    }

    /**
     * Enabled from construction, so while registered it replaces the default back handling for the
     * whole view lifecycle.
     */
    private inner class BackPressCallback(private val fragment: OnboardingFlowFragment) :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back is only reported to the view model here; this callback itself performs no
            // navigation.
            fragment.viewModel.onBack()
        }
    }
}
