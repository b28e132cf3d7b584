/*
 * Wraps a single OnboardingStep as navigation directions to the onboarding flow. Each read of
 * arguments builds a new Bundle that holds the step under "onboardingStep", stored as Parcelable
 * or as Serializable depending on what the OnboardingStep class implements. equals and hashCode
 * use only the step, so two actions for equal steps are interchangeable.
 */
package lt.selnenex.spark.features.smscodeverification.registrationverification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import lt.selnenex.spark.R
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

internal class RegistrationSmsCodeVerificationToOnboardingFlowAction(
  private val onboardingStep: OnboardingStep,
) : NavDirections {
  /**
   * The NavController resolves this resource id to the destination and attaches the arguments
   * Bundle below.
   */
  public override val actionId: Int = R.id.action_registrationSmsCodeVerificationFragment_to_OnboardingFlow

  /**
   * This action's arguments as a [Bundle][Bundle] that can be used for
   * [navigation][androidx.navigation.NavController.navigate]
   */
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The test is on the declared class, not on the runtime instance, and Parcelable wins if
      // both interfaces apply. Java enums are always Serializable, so an enum step takes the
      // second branch.
      if (Parcelable::class.java.isAssignableFrom(OnboardingStep::class.java)) {
        result.putParcelable("onboardingStep", this.onboardingStep as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OnboardingStep::class.java)) {
        result.putSerializable("onboardingStep", this.onboardingStep as Serializable)
      } else {
        // This is thrown on each read of arguments, not at construction, so an unsupported type
        // only fails when navigation actually happens.
        throw UnsupportedOperationException(OnboardingStep::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is RegistrationSmsCodeVerificationToOnboardingFlowAction) return false
    if (onboardingStep != other.onboardingStep) return false
    return true
  }

  public override fun hashCode(): Int {
    return onboardingStep.hashCode()
  }

  public override fun toString(): String {
    return "ActionRegistrationSmsCodeVerificationFragmentToOnboardingFlowFragment(onboardingStep=${onboardingStep})"
  }
}
