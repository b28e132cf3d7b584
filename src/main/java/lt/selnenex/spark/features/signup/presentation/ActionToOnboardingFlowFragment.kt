/*
 * Describes the navigation from the sign-up form to the onboarding flow, carrying one
 * OnboardingStep. NavController takes actionId to pick the action and reads arguments to fill the
 * destination's Bundle under the key "onboardingStep". equals and hashCode compare only the step,
 * so two directions with equal steps count as the same.
 */
package lt.selnenex.spark.features.signup.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

internal class ActionToOnboardingFlowFragment(
  private val onboardingStep: OnboardingStep
) : NavDirections {
  public override val actionId: Int = R.id.action_signUpFormFragment_to_onboardingFlowFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The type test is made on the declared class, so the same branch runs on every call.
      // Parcelable is tried first. An enum step falls into the Serializable branch, because Kotlin
      // enums are Serializable.
      if (Parcelable::class.java.isAssignableFrom(OnboardingStep::class.java)) {
        result.putParcelable("onboardingStep", this.onboardingStep as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OnboardingStep::class.java)) {
        result.putSerializable("onboardingStep", this.onboardingStep as Serializable?)
      } else {
        throw UnsupportedOperationException(OnboardingStep::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionToOnboardingFlowFragment) return false
    if (onboardingStep != other.onboardingStep) return false
    return true
  }

  public override fun hashCode(): Int = onboardingStep.hashCode()

  public override fun toString(): String =
      "ActionSignUpFormFragmentToOnboardingFlowFragment(onboardingStep=$onboardingStep)"
}
