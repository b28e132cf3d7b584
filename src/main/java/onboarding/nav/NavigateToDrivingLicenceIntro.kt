/*
 * Onboarding event requesting the driving licence intro for the given intro type.
 */
package onboarding.nav

import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceIntroType

data class NavigateToDrivingLicenceIntro(val introType: DrivingLicenceIntroType) : OnboardingEvent
