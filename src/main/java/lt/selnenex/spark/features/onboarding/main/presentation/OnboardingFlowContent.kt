package lt.selnenex.spark.features.onboarding.main.presentation

import androidx.compose.runtime.Composable
import designsystem.component.CenteredToolbar
import designsystem.component.Icon
import onboarding.nav.OnboardingFlowViewState

/**
 * The wizard's toolbar: the current step's title and a close button that goes the way of the back
 * key (the view model ignores it while a request runs).
 */
@Composable
internal fun OnboardingFlowContent(fragment: OnboardingFlowFragment, state: OnboardingFlowViewState) {
    CenteredToolbar(
        title = state.toolbarTitle,
        navigationIcon = Icon.CloseDark,
        onNavigationClick = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
    )
}
