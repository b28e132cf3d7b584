/*
 * Wraps one OnboardingStep as a navigation action whose actionId is the
 * tutorial-to-onboarding-flow route.
 */
package lt.selnenex.spark.features.onboarding.tutorial

import android.os.Bundle
import androidx.navigation.NavDirections
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

internal data class OnboardingFlowAction(
  private val onboardingStep: OnboardingStep
) : NavDirections {
  override val actionId: Int = R.id.action_registrationTutorialFragment_to_onboardingFlowFragment

  override val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // Each read of arguments builds a new Bundle holding the step as a Parcelable, so edits to
      // one returned Bundle never reach later reads.
      result.putParcelable("onboardingStep", this.onboardingStep)
      return result
    }

  override fun toString(): String =
    "ActionRegistrationTutorialFragmentToOnboardingFlowFragment(onboardingStep=$onboardingStep)"
}
