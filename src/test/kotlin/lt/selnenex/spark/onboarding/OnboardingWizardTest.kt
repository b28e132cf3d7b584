package lt.selnenex.spark.onboarding

import android.Manifest
import lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanPhoto
import lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanState
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceIntroType
import lt.selnenex.spark.features.onboarding.main.presentation.DrivingLicenceStatus
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioType
import onboarding.nav.NavigateBack
import onboarding.nav.NavigateToAddCardForm
import onboarding.nav.NavigateToAddObleLio
import onboarding.nav.NavigateToDrivingLicenceIntro
import onboarding.nav.NavigateToDrivingLicenceStatus
import onboarding.nav.NavigateToDrivingLicenceUploadManually
import onboarding.nav.NavigateToPaymentFailed
import onboarding.nav.OnboardingEvent
import onboarding.nav.StartJumioSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.StateStore
import java.io.File

/** The onboarding wizard's view model (O1) and the steps it hosts (O3, O4, O5, O6, O7) against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingWizardTest {

    private val onboarding = OnboardingGraph()
    private val events = mutableListOf<OnboardingEvent>()

    @After
    fun tearDown() = onboarding.stop()

    private fun grantCamera() = shadowOf(onboarding.api.app).grantPermissions(Manifest.permission.CAMERA)

    /** O1 with O6: card info → card form → licence intro → fee paid by polling → ID check started; its success → processing. */
    @Test
    fun cardThenFeeThenIdCheck() {
        grantCamera()
        val wizard = onboarding.wizard(OnboardingStep.AddObleLio, events)
        onboarding.awaitUntil { events.isNotEmpty() }
        assertEquals(NavigateToAddObleLio(AddObleLioType.RegistrationFeePending), events.last())

        wizard.showAddCardForm(true) // the info page's Continue
        onboarding.addCard("4242")
        wizard.onNextClick() // the card form saved the card
        onboarding.awaitUntil { events.size == 3 }
        assertEquals(listOf(NavigateToAddCardForm, NavigateToDrivingLicenceIntro(DrivingLicenceIntroType.RegistrationFeePending)), events.drop(1))

        wizard.onDrivingLicenceIntroContinue(DrivingLicenceIntroType.RegistrationFeePending)
        onboarding.awaitUntil { events.size == 4 }
        val token = onboarding.api.server.state().getAsJsonArray("ixrerexTokens").last().asJsonObject.get("token").asString
        assertEquals(token, (events.last() as StartJumioSdk).sdkCredentials.token)
        assertTrue(onboarding.user().get("registrationFeePaid").asBoolean)
        wizard.onBack() // ignored while the SDK takes over
        assertEquals(4, events.size)

        wizard.refreshAndContinue() // the SDK reported success
        onboarding.awaitUntil { events.size == 5 }
        assertEquals(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.ProcessingIxrerex), events.last())
        assertEquals("Processing", onboarding.user().get("verificationStatus").asString)
    }

    /** O3: with the fee paid, a denied camera keeps the intro; once allowed, the ID check starts with the token already got. */
    @Test
    fun introWaitsForTheCamera() {
        onboarding.user().addProperty("registrationFeePaid", true)
        onboarding.user().addProperty("verificationStatus", "ShowIxrerex")
        val wizard = onboarding.wizard(OnboardingStep.DrivingLicenceIntroFeePaid, events)
        wizard.onDrivingLicenceIntroContinue(DrivingLicenceIntroType.RegistrationFeePaid)
        onboarding.awaitUntil { !wizard.state.value.isLoading && wizard.state.value.ixrerexSecretData != null }
        assertEquals(listOf<OnboardingEvent>(NavigateToDrivingLicenceIntro(DrivingLicenceIntroType.RegistrationFeePaid)), events)

        grantCamera()
        wizard.onDrivingLicenceIntroContinue(DrivingLicenceIntroType.RegistrationFeePaid)
        onboarding.awaitUntil { events.size == 2 }
        assertEquals(StartJumioSdk(wizard.state.value.ixrerexSecretData!!), events.last())
        assertEquals(1, onboarding.api.server.state().getAsJsonArray("ixrerexTokens").size())
    }

    /** O4: the processing page follows the review: Verified → success page, Denied → declined page; its button closes the wizard, still signed in. */
    @Test
    fun statusPageFollowsTheReview() {
        for ((review, page) in listOf("Verified" to DrivingLicenceStatus.Verified, "Denied" to DrivingLicenceStatus.Declined)) {
            events.clear()
            onboarding.user().addProperty("verificationStatus", "Processing")
            val wizard = onboarding.wizard(OnboardingStep.DrivingLicenceProcessing, events)
            onboarding.awaitUntil { events.isNotEmpty() }
            onboarding.user().addProperty("verificationStatus", review) // the back office's review
            onboarding.awaitUntil { events.size == 2 }
            assertEquals(listOf(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.ProcessingIxrerex), NavigateToDrivingLicenceStatus(page)), events)
            wizard.onDrivingLicenceStatusAction(page)
            onboarding.awaitUntil { events.size == 3 }
            assertEquals(NavigateBack, events.last())
        }
        assertTrue(onboarding.api.settings.isLoggedIn())
    }

    /** O5: the poll asks for photos by hand; submit waits for all four uploads (a refused one does not count); the four guids → manual processing. */
    @Test
    fun licencePhotosByHand() {
        onboarding.user().addProperty("verificationStatus", "Processing")
        val wizard = onboarding.wizard(OnboardingStep.DrivingLicenceProcessing, events)
        onboarding.user().addProperty("verificationStatus", "ShowLegacyUpload")
        onboarding.awaitUntil { events.size == 2 }
        assertEquals(NavigateToDrivingLicenceUploadManually, events.last())

        // What LegacyScanFragment does with the store's commands.
        val scan = StateStore(LegacyScanState())
        fun pick(photo: LegacyScanPhoto, bytes: ByteArray) {
            val file = File.createTempFile("photo", ".jpg").apply { writeBytes(bytes) }
            scan.emit(LegacyScanState.Event.PickedPhoto(photo, file))
            val upload = scan.state.command as LegacyScanState.Command.UploadPhoto
            val guid = runCatching { onboarding.api.api.uploadPhotoRx(upload.body).blockingFirst().guid }.getOrNull()
            scan.emit(if (guid == null) LegacyScanState.Event.FailedToUploadPhoto(photo) else LegacyScanState.Event.UploadedPhoto(photo, guid))
        }
        LegacyScanPhoto.values().forEach { pick(it, if (it == LegacyScanPhoto.PassportBack) ByteArray(0) else byteArrayOf(1, 2, 3)) }
        assertFalse(scan.state.hasAllPhotos())
        scan.emit(LegacyScanState.Event.Submit)
        assertEquals(null, scan.state.command)

        pick(LegacyScanPhoto.PassportBack, byteArrayOf(4, 5, 6))
        scan.emit(LegacyScanState.Event.Submit)
        val attach = scan.state.command as LegacyScanState.Command.AttachDocuments
        assertTrue(onboarding.api.api.attachDocuments(attach.body).blockingFirst().isSuccessful)
        scan.emit(LegacyScanState.Event.Cancel)
        assertEquals(LegacyScanState.Command.Reset, scan.state.command)
        wizard.refreshProfileAndContinue()
        onboarding.awaitUntil { events.size == 3 }
        assertEquals(NavigateToDrivingLicenceStatus(DrivingLicenceStatus.ProcessingManual), events.last())
    }

    /** O7: a card that cannot pay the fee → payment failed; another card reopens the form, close leaves. */
    @Test
    fun declinedFeeOffersAnotherCard() {
        onboarding.addCard("9995")
        val wizard = onboarding.wizard(OnboardingStep.DrivingLicenceIntroFeePending, events)
        wizard.onDrivingLicenceIntroContinue(DrivingLicenceIntroType.RegistrationFeePending)
        onboarding.awaitUntil { events.size == 2 }
        assertEquals(NavigateToPaymentFailed, events.last())
        assertFalse(wizard.state.value.isLoading)

        wizard.showAddCardForm(true)
        wizard.onCloseClick()
        onboarding.awaitUntil { events.size == 4 }
        assertEquals(listOf(NavigateToAddCardForm, NavigateBack), events.drop(2))
    }
}
