package onboarding.nav

import app.privonia.SdkCredentials

/**
 * One-off events of the onboarding wizard, sent by its view model to the wizard fragment.
 */
sealed interface OnboardingEvent

data object NavigateBack : OnboardingEvent

data object NavigateToAddCardForm : OnboardingEvent

data object NavigateToDrivingLicenceUploadManually : OnboardingEvent

data object NavigateToPaymentFailed : OnboardingEvent

data object RetryOnboarding : OnboardingEvent

data class ShowErrorMessage(val message: String) : OnboardingEvent

data class StartJumioSdk(val sdkCredentials: SdkCredentials) : OnboardingEvent

data class ShowEmail(val email: String) : OnboardingEvent

data object ShowExitDialog : OnboardingEvent

data object NavigateToDrivingLicenceStart : OnboardingEvent
