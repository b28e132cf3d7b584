/*
 * Turns an onboarding step-change event into a navigation on the main navigation controller.
 * Tutorial steps open the registration tutorial, forced phone verification pops back to the main
 * host before opening phone input, and phone verification or unknown steps do nothing. Any other
 * step opens the onboarding flow screen unless it is already shown.
 */
package lt.selnenex.spark.base

import androidx.navigation.NavOptions
import app.onboarding.OnboardingEvent
import app.util.tryNavigateController
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragmentArgs
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragmentArgs

internal suspend fun MainActivity.handleOnboardingStep(navOptions: NavOptions?, event: OnboardingEvent) {
    // The unchecked cast throws ClassCastException for any event other than StepChanged, so
    // callers must pass only that type.
    val step = (event as OnboardingEvent.StepChanged).step
    when {
        step == OnboardingStep.ShortTutorial -> {
            // singlePage true here versus false for the full Tutorial step is the only difference
            // between the two tutorial branches.
            val args = RegistrationTutorialFragmentArgs(singlePage = true).toBundle()
            mainNavController.tryNavigateController(
                R.id.registrationTutorialFragment,
                args,
                navOptions
            )
        }
        step == OnboardingStep.Tutorial -> {
            val args = RegistrationTutorialFragmentArgs(singlePage = false).toBundle()
            mainNavController.tryNavigateController(
                R.id.registrationTutorialFragment,
                args,
                navOptions
            )
        }
        // Uses the default nav options rather than the navOptions argument.
        step == OnboardingStep.ExpiredDrivingLicenceLocalIntro -> {
            mainNavController.tryNavigateController(
                R.id.drivingLicenceInvalidFragment,
                null,
                getDefaultNavOptionsOf()
            )
        }
        // Pops back to nav_host_fragment_main, keeping it (inclusive false), with the standard
        // animations.
        step == OnboardingStep.ForcePhoneVerification -> {
            val options = getNavAnimationsBuilder()
                .setPopUpTo(R.id.nav_host_fragment_main, false)
                .build()
            val args = PhoneConfirmationFragmentArgs(
                MfaFlowSource.Registration
            ).toBundle()
            mainNavController.tryNavigateController(
                R.id.phoneInputInfoFragment,
                args,
                options,
            )
        }
        step == OnboardingStep.PhoneVerification || step == OnboardingStep.Unknown -> Unit
        else -> {
            val isUserInOnboarding =
                mainNavController.currentDestination?.id == R.id.onboardingFlowFragment
            // Skips navigation when the onboarding flow screen is already the current destination,
            // so repeated step changes there do not push it again.
            if (!isUserInOnboarding) {
                val args =
                    OnboardingFlowFragmentArgs(step).toBundle()
                mainNavController.tryNavigateController(
                    R.id.onboardingFlowFragment,
                    args,
                    navOptions
                )
            }
        }
    }
}
