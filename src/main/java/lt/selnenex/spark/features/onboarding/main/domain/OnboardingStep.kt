/*
 * Closed list of onboarding steps that can travel in a Bundle: each subclass is Parcelable through
 * @Parcelize, and OnboardingFlowFragmentArgs stores one under "onboardingStep". Every step except
 * AddCardForm is a data object with no fields, so a when over the steps can match those by type
 * alone.
 */
package lt.selnenex.spark.features.onboarding.main.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The next step of the onboarding wizard; passed between screens as a navigation argument.
 */
sealed class OnboardingStep : Parcelable {
    @Parcelize data object PhoneVerification : OnboardingStep()
    @Parcelize data object ForcePhoneVerification : OnboardingStep()
    @Parcelize data object AddObleLio : OnboardingStep()
    @Parcelize data object AddObleLioNoFee : OnboardingStep()
    /**
     * registrationFeeRequired is the only per-step value in the set, and it is parcelled together
     * with the step.
     */
    @Parcelize data class AddCardForm(val registrationFeeRequired: Boolean) : OnboardingStep()
    @Parcelize data object PaymentFailed : OnboardingStep()
    @Parcelize data object ShortTutorial : OnboardingStep()
    @Parcelize data object Tutorial : OnboardingStep()
    @Parcelize data object DrivingLicenceIntroFeePaid : OnboardingStep()
    @Parcelize data object DrivingLicenceIntroFeePending : OnboardingStep()
    @Parcelize data object DrivingLicenceProcessing : OnboardingStep()
    @Parcelize data object DrivingLicenceUploadManually : OnboardingStep()
    @Parcelize data object DrivingLicenceUploadManuallyProcessing : OnboardingStep()
    @Parcelize data object DrivingLicenceDeclined : OnboardingStep()
    @Parcelize data object DrivingLicenceVerified : OnboardingStep()
    @Parcelize data object ExpiredDrivingLicenceInternationalIntro : OnboardingStep()
    @Parcelize data object ExpiredDrivingLicenceLocalIntro : OnboardingStep()
    @Parcelize data object Close : OnboardingStep()
    @Parcelize data object Unknown : OnboardingStep()
}
