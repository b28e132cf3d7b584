/*
 * State of the onboarding flow; the defaults describe a fresh start: not loading, on the
 * AddObleLio step, no SDK credentials, empty toolbar title.
 */
package onboarding.nav

import app.privonia.SdkCredentials
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

data class OnboardingFlowViewState(
    val isLoading: Boolean = false,
    val currentStep: OnboardingStep = OnboardingStep.AddObleLio,
    val ixrerexSecretData: SdkCredentials? = null,
    val toolbarTitle: String = ""
)
