/*
 * Factory for the tutorial fragment's outgoing navigation. The private constructor leaves the
 * companion function as the only entry point, and it wraps the step in an OnboardingFlowAction.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import androidx.navigation.NavDirections
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

class RegistrationTutorialFragmentDirections private constructor() {
  companion object {
    fun actionRegistrationTutorialFragmentToOnboardingFlowFragment(onboardingStep: OnboardingStep):
        NavDirections = OnboardingFlowAction(onboardingStep)
  }
}
