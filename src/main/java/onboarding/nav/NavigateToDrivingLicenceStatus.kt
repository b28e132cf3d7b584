/*
 * Onboarding event requesting the driving licence status destination for the given status.
 */
package onboarding.nav

import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceStatus

data class NavigateToDrivingLicenceStatus(val status: DrivingLicenceStatus) : OnboardingEvent
