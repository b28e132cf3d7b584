/*
 * Onboarding event requesting navigation to AddObleLio with the given intro type.
 */
package onboarding.nav

import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioType

data class NavigateToAddObleLio(val introType: AddObleLioType) : OnboardingEvent
