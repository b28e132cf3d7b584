/*
 * Shows the registration tutorial: a screen-level composable binds a Hilt view model to a
 * stateless UI, which renders the tutorial page named in the view state. State flows down from
 * viewModel.state as RegistrationTutorialViewState, and user actions flow back up as callbacks
 * bound to view model methods. One-off navigation events arrive on a separate eventFlow and are
 * turned into the caller's navigateBack or navigateToOnboardingStep lambdas. Page changes fade
 * over 500 ms, and a pending error message shows a dialog and hides the progress indicator.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import designsystem.component.CircularLoader
import designsystem.component.CenteredToolbar
import onboarding.tutorial.DrivingExperiencePage
import events.CloseTutorial
import events.NavigateToStep
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import onboarding.tutorial.TutorialProgressUi
import ui.theme.ColorPalette
import designsystem.component.CenteredToolbarColors
import designsystem.component.Icon
import designsystem.component.SingleButtonDialog

@Composable
fun RegistrationTutorialScreen(
    viewModel: RegistrationTutorialViewModel = hiltViewModel(),
    navigateBack: () -> Unit,
    navigateToOnboardingStep: (OnboardingStep) -> Unit
) {
    // Collection follows the lifecycle, so the state stops updating while the screen is below
    // STARTED and resumes with the latest value.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current

    // The Unit key launches the collector once for as long as this composable stays in
    // composition. repeatOnLifecycle then collects each time the lifecycle reaches STARTED and
    // cancels on STOP, so the navigation callbacks are not invoked while the screen is in the
    // background.
    LaunchedEffect(Unit) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    // CloseTutorial is matched as a single value, while NavigateToStep is a type
                    // check whose event carries the target step.
                    CloseTutorial -> navigateBack()
                    is NavigateToStep -> navigateToOnboardingStep(event.step)
                }
            }
        }
    }

    // System back is handed to the view model while the view state allows going back
    BackHandler(onBack = viewModel::onBackPressed)

    // Both confirm buttons are bound to the same onNextClicked, so the view model gets no signal
    // of which page's button was pressed.
    RegistrationTutorialUi(
        onDrivingLicenceConfirmClicked = viewModel::onNextClicked,
        onRegistrationFeeConfirmClicked = viewModel::onNextClicked,
        onErrorDialogDismissed = viewModel::clearError,
        onCloseClicked = viewModel::onCloseClicked,
        viewState = state
    )
}

/**
 * UI for the Registration Tutorial screen.
 */
@Composable
fun RegistrationTutorialUi(
    onDrivingLicenceConfirmClicked: () -> Unit,
    onRegistrationFeeConfirmClicked: () -> Unit,
    onErrorDialogDismissed: () -> Unit,
    onCloseClicked: () -> Unit,
    viewState: RegistrationTutorialViewState
) {
    // The system bar insets come back as paddingValues and are applied to the Surface, which keeps
    // the content below the toolbar and clear of the status and navigation bars.
    Scaffold(
        topBar = {
            CenteredToolbar(
                navigationIcon = Icon.CloseDark,
                colors = CenteredToolbarColors.light().copy(containerColor = ColorPalette.colorSlate),
                onNavigationClick = onCloseClicked
            )
        },
        contentWindowInsets = WindowInsets.systemBars
    ) { paddingValues ->
        Surface(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Fixed 220 dp band in the toolbar's slate container color, so the two read as one
                // header block.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .background(ColorPalette.colorSlate),
                    contentAlignment = Alignment.TopStart
                ) {
                    Crossfade(
                        targetState = viewState.currentPage,
                        modifier = Modifier.align(Alignment.Center),
                        animationSpec = tween(500)
                    ) { }
                }

                // The progress indicator is left out while loading and whenever an error message
                // is pending, so it reappears only once errorDialogMessage is null again.
                if (viewState.currentPage != RegistrationTutorialPage.Loading && viewState.errorDialogMessage == null)
                    TutorialProgressUi(viewState.currentPage)

                // Fades the page body over 500 ms. During a transition, the page argument is the
                // old or new page being drawn and can differ from viewState.currentPage.
                Crossfade(
                    targetState = viewState.currentPage,
                    animationSpec = tween(500)
                ) { page ->
                    when (page) {

                        // The spinner sits 40 dp from the top rather than being centred in the
                        // remaining height.
                        RegistrationTutorialPage.Loading -> {
                            Box(
                                modifier = Modifier.fillMaxSize().padding(top = 40.dp),
                                contentAlignment = Alignment.TopCenter
                            ) { CircularLoader() }
                        }

                        RegistrationTutorialPage.DrivingExperience -> {
                            DrivingExperiencePage(
                                onDrivingLicenceConfirmClicked = { onDrivingLicenceConfirmClicked() },
                                drivingExperiencePluralText = viewState.drivingExperiencePluralText,
                                drivingExperienceTitle = viewState.drivingExperienceTitle,
                                drivingExperienceDescription = viewState.drivingExperienceDescription,
                                drivingExperienceDescriptionBoldText = viewState.drivingExperienceDescriptionBoldText
                            )
                        }

                        RegistrationTutorialPage.RegistrationFee -> {
                            RegistrationFeePage(
                                feeAmount = viewState.registrationFeeAmount,
                                voucherState = viewState.voucherState,
                                onRegistrationFeeConfirmClick = { onRegistrationFeeConfirmClicked() }
                            )
                        }
                    }
                }

                // Copying the nullable property into a local lets the null check smart-cast it for
                // the dialog. Dismissing calls onErrorDialogDismissed, and the dialog stays until
                // that results in a null message.
                val errorMessage = viewState.errorDialogMessage
                if (errorMessage != null) {
                    SingleButtonDialog(
                        message = errorMessage,
                        onDismiss = onErrorDialogDismissed
                    )
                }
            }
        }
    }
}
