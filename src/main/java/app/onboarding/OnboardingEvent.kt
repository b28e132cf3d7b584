package app.onboarding

import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

/**
 * What the onboarding status poller tells the app: the step the user has to take next.
 */
sealed interface OnboardingEvent {
    data class StepChanged(val step: OnboardingStep) : OnboardingEvent
}
