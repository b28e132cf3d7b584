package usecase3

import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep

/**
 * What the onboarding step resolver decides from: the ID-check status with the cards and ID-check
 * info (CardsRoute), with the cards only (CardOnlyRoute), with the ID-check info only
 * (CarVinBaseFragment), or the step after a given one (ActionButton).
 */
sealed class OnboardingFlowRoute

data object CardsRoute : OnboardingFlowRoute()

data object CardOnlyRoute : OnboardingFlowRoute()

data object CarVinBaseFragment : OnboardingFlowRoute()

data class ActionButton(val step: OnboardingStep) : OnboardingFlowRoute()
