/*
 * Wraps the one required navigation argument, an OnboardingStep, and moves it through a Bundle or
 * a SavedStateHandle under the key "onboardingStep". The writer and both readers must keep that
 * key the same.
 */
package lt.selnenex.spark.features.onboarding.main.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

data class OnboardingFlowFragmentArgs(
  val onboardingStep: OnboardingStep
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("onboardingStep", this.onboardingStep)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingFlowFragmentArgs {
      // Set so that the bundle can find the OnboardingStep subclasses when unparcelling them.
      bundle.setClassLoader(OnboardingFlowFragmentArgs::class.java.classLoader)
      @Suppress("DEPRECATION")
      val __onboardingStep = bundle.getParcelable<OnboardingStep>("onboardingStep")
        ?: throw IllegalArgumentException("Required argument \"onboardingStep\" is missing and does not have an android:defaultValue")
      return OnboardingFlowFragmentArgs(__onboardingStep)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingFlowFragmentArgs {
      // As in fromBundle, a missing value throws IllegalArgumentException instead of yielding
      // null.
      val __onboardingStep = savedStateHandle.get<OnboardingStep>("onboardingStep")
        ?: throw IllegalArgumentException("Required argument \"onboardingStep\" is missing and does not have an android:defaultValue")
      return OnboardingFlowFragmentArgs(__onboardingStep)
    }
  }
}
