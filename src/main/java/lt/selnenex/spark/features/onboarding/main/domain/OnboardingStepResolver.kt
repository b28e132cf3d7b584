/*
 * Turns an onboarding route into the onboarding step to show next. loadStep is the single entry
 * point: for every route except ActionButton it first fetches the verification status and then the
 * profile. It loads the ixrerex info for every route. It then dispatches on the route to one of
 * three status-based resolvers, or to advanceStep for ActionButton. The resolvers and advanceStep
 * are pure functions of their arguments and share no mutable state.
 */
package lt.selnenex.spark.features.onboarding.main.domain

import kotlinx.coroutines.CoroutineDispatcher

import settings2.ProfileRepository

import usecase2.SuspendUseCase

import api.ApiService

import app.ixrerex.IxrerexInfoLoader

import app.util.ResourceProvider

import lt.selnenex.spark.base.AnalyticsTracker
import lt.selnenex.spark.features.onboarding.ixrerex.domain.IxrerexInfo
import lt.selnenex.spark.shared.data.api.model.DrivingLicence
import lt.selnenex.spark.shared.data.api.model.Profile
import lt.selnenex.spark.shared.data.api.model.UserVerificationStatus

import usecase3.ActionButton
import usecase3.CardOnlyRoute
import usecase3.CardsRoute
import usecase3.CarVinBaseFragment
import usecase3.OnboardingFlowRoute

/**
 * The first three constructor parameters are passed only to the SuspendUseCase base; the last
 * three are used by loadStep.
 */
class OnboardingStepResolver(
    dispatcher: CoroutineDispatcher,
    analytics: AnalyticsTracker,
    resourceProvider: ResourceProvider,
    private val appService: ApiService,
    private val profileRepository: ProfileRepository,
    private val ixrerexRepository: IxrerexInfoLoader
) : SuspendUseCase<OnboardingFlowRoute, OnboardingStep>(dispatcher, analytics, resourceProvider) {

    /**
     * Delegates straight to loadStep.
     */
    override suspend fun doExecute(input: OnboardingFlowRoute): OnboardingStep = loadStep(input)

    /**
     * Used for CardsRoute. ForceMfa gives PhoneVerification here, not ForcePhoneVerification.
     * Verified ends onboarding only when the licence is OK and at least one card exists.
     */
    private fun resolveStepWithCardsAndInfo(
        verificationStatus: UserVerificationStatus,
        profile: Profile,
        ixrerexInfo: IxrerexInfo
    ): OnboardingStep {
        val isDrivingLicenceOk = profile.drivingLicence.status == DrivingLicence.LicenceStatus.OK
        val noCards = profile.cards.isEmpty()

        return when (verificationStatus) {
            UserVerificationStatus.ForceMfa -> OnboardingStep.PhoneVerification
            UserVerificationStatus.ShowIxrerexNoFee -> {
                // Zero driving experience leads to the no-fee add-card step; any other value, for
                // example 3, leads to ShortTutorial.
                if (ixrerexInfo.drivingExperience == 0) {
                    OnboardingStep.AddObleLioNoFee
                } else {
                    OnboardingStep.ShortTutorial
                }
            }
            UserVerificationStatus.ShowIxrerex,
            UserVerificationStatus.ShowPriceAndVoucher, -> {
                // Within the shared branch, ShowPriceAndVoucher for a non-company user returns
                // Tutorial before experience is checked, while ShowIxrerex and company users reach
                // the experience test.
                if (verificationStatus == UserVerificationStatus.ShowPriceAndVoucher && !profile.isCompanyUser()) {
                    OnboardingStep.Tutorial
                } else if (ixrerexInfo.drivingExperience == 0) {
                    OnboardingStep.DrivingLicenceIntroFeePaid
                } else {
                    OnboardingStep.ShortTutorial
                }
            }
            // A Verified user whose licence is OK but who has no cards, or who has cards but a
            // licence that is not OK, still gets Tutorial.
            UserVerificationStatus.Verified ->
                if (isDrivingLicenceOk && !noCards) OnboardingStep.Close
                else OnboardingStep.Tutorial
            else -> OnboardingStep.Tutorial
        }
    }

    /**
     * Chooses an intro from card presence alone, ignoring IxrerexInfo; any status not matched falls
     * back to the fee-pending intro.
     */
    private fun resolveStepByCards(
        verificationStatus: UserVerificationStatus,
        profile: Profile
    ): OnboardingStep {
        val noCards = profile.cards.isEmpty()

        return when {
            // For ShowIxrerexNoFee the cards decide: with none the user is sent to add one without
            // a fee, and with any card the user goes on to the paid intro.
            verificationStatus == UserVerificationStatus.ShowIxrerexNoFee && noCards ->
                OnboardingStep.AddObleLioNoFee
            verificationStatus == UserVerificationStatus.ShowIxrerexNoFee && !noCards ->
                OnboardingStep.DrivingLicenceIntroFeePaid
            // A non-company ShowPriceAndVoucher user who already has cards matches neither this
            // branch nor the next, so that user ends at DrivingLicenceIntroFeePending.
            verificationStatus == UserVerificationStatus.ShowPriceAndVoucher && !profile.isCompanyUser() && noCards ->
                OnboardingStep.AddObleLio
            // && binds tighter than ||, so this reads ShowIxrerex, or ShowPriceAndVoucher for a
            // company user.
            verificationStatus == UserVerificationStatus.ShowIxrerex ||
                    verificationStatus == UserVerificationStatus.ShowPriceAndVoucher && profile.isCompanyUser() ->
                OnboardingStep.DrivingLicenceIntroFeePaid
            else -> OnboardingStep.DrivingLicenceIntroFeePending
        }
    }

    /**
     * Maps the step carried by an ActionButton to the step that follows it. Steps not listed here,
     * Close among them, return Unknown.
     */
    private fun advanceStep(currentStep: OnboardingStep): OnboardingStep {
        return when {
            // The no-fee card intro creates the form with the fee flag false, and the fee card
            // intro creates it with the flag true.
            currentStep == OnboardingStep.AddObleLioNoFee -> OnboardingStep.AddCardForm(false)
            currentStep == OnboardingStep.AddObleLio -> OnboardingStep.AddCardForm(true)
            // The fee flag set when the form was created picks the next intro, e.g. AddObleLio
            // gives AddCardForm(true) and then DrivingLicenceIntroFeePending.
            currentStep is OnboardingStep.AddCardForm -> {
                if (currentStep.registrationFeeRequired) OnboardingStep.DrivingLicenceIntroFeePending
                else OnboardingStep.DrivingLicenceIntroFeePaid
            }
            // All three intros, including the expired international one, lead to the same
            // processing step, while manual upload has its own processing step.
            currentStep == OnboardingStep.DrivingLicenceIntroFeePending ||
                    currentStep == OnboardingStep.DrivingLicenceIntroFeePaid ||
                    currentStep == OnboardingStep.ExpiredDrivingLicenceInternationalIntro ->
                OnboardingStep.DrivingLicenceProcessing
            currentStep == OnboardingStep.DrivingLicenceUploadManually -> OnboardingStep.DrivingLicenceUploadManuallyProcessing
            else -> OnboardingStep.Unknown
        }
    }

    /**
     * Branch order matters: ShowPriceAndVoucher for a non-company user must be caught before the
     * shared ShowIxrerex branch, which only takes company users for that status.
     */
    private fun resolveStepWithIxrerexInfo(
        verificationStatus: UserVerificationStatus,
        profile: Profile,
        ixrerexInfo: IxrerexInfo): OnboardingStep {
        // The pending licence status matters only for Processing below, where it selects the
        // manual-upload processing step.
        val isDrivingLicencePending = profile.drivingLicence.status == DrivingLicence.LicenceStatus.PENDING

        return when {
            // Unlike resolveStepWithCardsAndInfo, ForceMfa here gives ForcePhoneVerification.
            verificationStatus == UserVerificationStatus.ForceMfa -> OnboardingStep.ForcePhoneVerification

            verificationStatus == UserVerificationStatus.ShowPriceAndVoucher &&
                    !profile.isCompanyUser() -> OnboardingStep.Tutorial

            verificationStatus == UserVerificationStatus.ShowIxrerexNoFee -> {
                if (ixrerexInfo.drivingExperience == 0) {
                    OnboardingStep.AddObleLioNoFee
                } else {
                    OnboardingStep.ShortTutorial
                }
            }

            verificationStatus == UserVerificationStatus.ShowIxrerex ||
                    verificationStatus == UserVerificationStatus.ShowPriceAndVoucher &&
                    profile.isCompanyUser() -> {
                // With zero experience these users go straight to the paid intro, not to an
                // add-card step.
                if (ixrerexInfo.drivingExperience == 0) {
                    OnboardingStep.DrivingLicenceIntroFeePaid
                } else {
                    OnboardingStep.ShortTutorial
                }
            }

            // This check must stay above the plain Processing branch, which would otherwise match
            // first and hide the manual-upload case.
            verificationStatus == UserVerificationStatus.Processing && isDrivingLicencePending ->
                OnboardingStep.DrivingLicenceUploadManuallyProcessing

            verificationStatus == UserVerificationStatus.Processing ->
                OnboardingStep.DrivingLicenceProcessing

            verificationStatus == UserVerificationStatus.Denied ->
                OnboardingStep.DrivingLicenceDeclined

            verificationStatus == UserVerificationStatus.Verified ->
                OnboardingStep.DrivingLicenceVerified

            verificationStatus == UserVerificationStatus.ShowLegacyUpload ->
                OnboardingStep.DrivingLicenceUploadManually

            verificationStatus == UserVerificationStatus.ResubmitIxrerexWithNoSelfie ->
                OnboardingStep.ExpiredDrivingLicenceInternationalIntro

            verificationStatus == UserVerificationStatus.ResubmitRegitra ->
                OnboardingStep.ExpiredDrivingLicenceLocalIntro

            else -> OnboardingStep.Unknown
        }
    }

    /**
     * The two network and repository calls run one after the other, and only for routes other than
     * ActionButton.
     */
    protected suspend fun loadStep(input: OnboardingFlowRoute): OnboardingStep {
        // Advancing from an existing step needs neither the verification status nor the profile
        val userVerificationStatus =
            when (input) {
                is ActionButton -> null
                else -> appService.getIxrerexVerificationStatus().userVerificationStatus
            }
        val profile = when (input) {
            is ActionButton -> null
            else -> profileRepository.getProfileOrFetch()
        }
        // Loaded for every route, although only CardsRoute and CarVinBaseFragment pass it to a
        // resolver.
        val ixrerexInfo = ixrerexRepository.loadIxrerexInfo()

        return when (input) {
            // The !! here and in the two branches below rely on the fetches above having run for
            // every route other than ActionButton.
            CardsRoute -> {
                resolveStepWithCardsAndInfo(
                    verificationStatus = userVerificationStatus!!,
                    profile = profile!!,
                    ixrerexInfo = ixrerexInfo
                )
            }
            CardOnlyRoute -> {
                resolveStepByCards(
                    verificationStatus = userVerificationStatus!!,
                    profile = profile!!
                )
            }
            is ActionButton -> advanceStep(input.step)
            // CarVinBaseFragment uses the most detailed resolver, which also covers the
            // processing, denial and resubmission statuses.
            CarVinBaseFragment -> resolveStepWithIxrerexInfo(userVerificationStatus!!, profile!!, ixrerexInfo)
        }
    }
}
