/*
 * Defines the effects a view can receive as a sealed hierarchy, so a when over it can cover every
 * case without an else branch. Cases without data are singletons; the rest carry their inputs as
 * data class fields.
 */
package app.otp

import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

sealed class ViewEffect {
    object Dismissed : ViewEffect()
    object Back : ViewEffect()
    object Retry : ViewEffect()
    object Continue : ViewEffect()
    object Close : ViewEffect()
    data class OpenHelpEmail(val helpEmail: String) : ViewEffect()
    data class OpenOnboardingFlowScreen(
        val onboardingStep: OnboardingStep
    ) : ViewEffect()

    object ConfirmCode : ViewEffect()
    data class OpenRegistrationTutorialScreen(val singlePage: Boolean) : ViewEffect()
    data class ShowErrorDialog(val message: String, val closeOnDismiss: Boolean) : ViewEffect()
    object ResendCode : ViewEffect()
}
