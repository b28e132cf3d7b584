package events

import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

/**
 * One-off events of the registration tutorial, sent by its view model to the screen.
 */
sealed interface NavigateToCarDetails

data object CloseTutorial : NavigateToCarDetails

data class NavigateToStep(val step: OnboardingStep) : NavigateToCarDetails
