/*
 * Builds the NavDirections for the four navigations leaving the registration SMS code verification
 * screen. The onboarding and phone confirmation actions return wrapper objects that pack their
 * arguments into a Bundle when it is read. The main fragment action carries no arguments, so it is
 * only an ActionOnlyNavDirections around the action id.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource

public class RegistrationSmsCodeVerificationFragmentDirections private constructor() {
  public companion object {
    public fun actionRegistrationSmsCodeVerificationFragmentToOnboardingFlowFragment(
      onboardingStep: OnboardingStep,
    ): NavDirections = RegistrationSmsCodeVerificationToOnboardingFlowAction(onboardingStep)

    public fun actionRegistrationSmsCodeVerificationFragmentToMainFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationSmsCodeVerificationFragment_to_mainFragment)

    /**
     * singlePage is false when the caller leaves it out.
     */
    public fun actionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment(
      singlePage: Boolean = false,
    ): NavDirections = ActionRegistrationSmsCodeVerificationFragmentToRegistrationTutorialFragment(singlePage)

    /**
     * cameFromRegistrationFlow is false unless the caller passes true.
     */
    public fun actionRegistrationSmsCodeVerificationFragmentToPhoneConfirmation(
      mfaFlowSource: MfaFlowSource,
      cameFromRegistrationFlow: Boolean = false,
    ): NavDirections =
        RegistrationSmsCodeVerificationToPhoneConfirmationAction(mfaFlowSource,
        cameFromRegistrationFlow)
  }
}
