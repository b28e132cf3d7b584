package lt.selnenex.spark.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import app.binding2.PhotoGalleryBinding
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.result.IxrerexResult
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceIntroBinding
import lt.selnenex.spark.databinding.FragmentOnboardingDrivingLicenceStatusBinding
import lt.selnenex.spark.features.onboarding.addcard.OnboardingAddCreditCardFragment
import lt.selnenex.spark.features.onboarding.drivinglicence.intro.DrivingLicenceIntroFragment
import lt.selnenex.spark.features.onboarding.drivinglicence.manualscanning.LegacyScanFragment
import lt.selnenex.spark.features.onboarding.drivinglicence.status.DrivingLicenceStatusFragment
import lt.selnenex.spark.features.onboarding.main.domain.OnboardingStep
import lt.selnenex.spark.features.onboarding.main.presentation.OnboardingFlowFragmentArgs
import lt.selnenex.spark.features.onboarding.oblelio.AddObleLioFragment
import lt.selnenex.spark.features.onboarding.tutorial.RegistrationTutorialFragmentArgs
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragmentArgs
import lt.selnenex.spark.start.StartHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The onboarding wizard and the steps it hosts, Eve's, in the app started from MainActivity. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized window: the wizard shows its step indicator above each step, and the card form's button must be in view.
@Config(qualifiers = "w411dp-h891dp")
class OnboardingWizardTest {

    private val onboarding = OnboardingGraph()

    @After
    fun tearDown() = onboarding.stop()

    /** Answers the camera prompt that Next shows, as the user does. */
    private fun answerCamera(granted: Boolean) {
        onboarding.awaitUntil { shadowOf(onboarding.activity).peekNextStartedActivityForResult() != null }
        assertEquals(listOf(Manifest.permission.CAMERA), StartHost.answerPermissions(onboarding.activity, granted))
    }

    private fun string(id: Int) = onboarding.app.getString(id)

    private fun lastToken() = onboarding.api.server.state().getAsJsonArray("ixrerexTokens").last().asJsonObject.get("token").asString

    /** Card info → card form → licence intro → fee paid by polling → ID check started with the token; its success → processing. */
    @Test
    fun cardThenFeeThenIdCheck() {
        onboarding.openWizard(OnboardingStep.AddObleLio) // as the tutorial's Next opens it
        val info = onboarding.awaitStep<AddObleLioFragment>()
        onboarding.tap({ info.requireView() }) { it == string(R.string.add) }

        val form = { onboarding.awaitStep<OnboardingAddCreditCardFragment>().requireView() }
        onboarding.type(form, "Eve Stone", "4242424242424242", "0330", "737")
        onboarding.tap(form) { it == string(R.string.add_card) }

        val intro = onboarding.awaitStep<DrivingLicenceIntroFragment>()
        FragmentOnboardingDrivingLicenceIntroBinding.bind(intro.requireView()).shareButton.performClick()
        answerCamera(granted = true)
        onboarding.awaitUntil { shadowOf(onboarding.activity).peekNextStartedActivityForResult() != null }
        val sdk = shadowOf(onboarding.activity).nextStartedActivityForResult
        assertEquals(IxrerexActivity::class.java.name, sdk.intent.component?.className)
        assertEquals(lastToken(), sdk.intent.getStringExtra(IxrerexActivity.EXTRA_TOKEN))
        assertTrue(onboarding.user().get("registrationFeePaid").asBoolean)
        onboarding.activity.onBackPressedDispatcher.onBackPressed() // ignored while the SDK takes over
        onboarding.awaitUntil { true }
        assertTrue(onboarding.inWizard())

        shadowOf(onboarding.activity).receiveResult(sdk.intent, Activity.RESULT_OK, Intent().putExtra(IxrerexActivity.EXTRA_RESULT, IxrerexResult(true)))
        val status = onboarding.awaitStep<DrivingLicenceStatusFragment>()
        assertTrue(onboarding.called("ixrerex/callback"))
        assertEquals(string(R.string.finish_verification_description), FragmentOnboardingDrivingLicenceStatusBinding.bind(status.requireView()).statusText.text.toString())
        assertEquals("Processing", onboarding.user().get("verificationStatus").asString)
    }

    /** With the fee paid, Next asks for the camera: declined, the intro stays; allowed, Next starts the ID check with the token already got. */
    @Test
    fun introWaitsForTheCamera() {
        onboarding.user().addProperty("registrationFeePaid", true)
        onboarding.user().addProperty("verificationStatus", "ShowIxrerex")
        onboarding.openWizard(OnboardingStep.DrivingLicenceIntroFeePaid)
        val next = FragmentOnboardingDrivingLicenceIntroBinding.bind(onboarding.awaitStep<DrivingLicenceIntroFragment>().requireView()).shareButton
        assertEquals(string(R.string.action_next), next.text)
        next.performClick()
        answerCamera(granted = false)
        onboarding.awaitUntil { onboarding.called("ixrerex") && !next.isLoading }
        assertNull(shadowOf(onboarding.activity).peekNextStartedActivityForResult())
        assertTrue(onboarding.step() is DrivingLicenceIntroFragment)

        next.performClick()
        answerCamera(granted = true)
        onboarding.awaitUntil { shadowOf(onboarding.activity).peekNextStartedActivityForResult() != null }
        assertEquals(lastToken(), shadowOf(onboarding.activity).nextStartedActivityForResult.intent.getStringExtra(IxrerexActivity.EXTRA_TOKEN))
        assertEquals(1, onboarding.api.server.state().getAsJsonArray("ixrerexTokens").size())
    }

    /**
     * The processing page follows the review: Verified → success page, Denied → declined page; its button closes the wizard,
     * opened after sign-up (the phone-code screen, then the tutorial), back to the map, still signed in.
     */
    @Test
    fun statusPageFollowsTheReview() {
        onboarding.start()
        val nav = onboarding.activity.mainNavController
        for ((review, text) in listOf("Verified" to R.string.identity_verification_success_text, "Denied" to R.string.identity_verification_declined_description)) {
            onboarding.user().addProperty("verificationStatus", "Processing")
            nav.navigate(R.id.registrationSmsCodeVerificationFragment, RegistrationSmsCodeVerificationFragmentArgs(60, 1, "63333333", "+370").toBundle())
            nav.navigate(R.id.action_registrationSmsCodeVerificationFragment_to_registrationTutorialFragment, RegistrationTutorialFragmentArgs(false).toBundle())
            nav.navigate(R.id.action_registrationTutorialFragment_to_onboardingFlowFragment, OnboardingFlowFragmentArgs(OnboardingStep.DrivingLicenceProcessing).toBundle())
            fun page() = FragmentOnboardingDrivingLicenceStatusBinding.bind(onboarding.awaitStep<DrivingLicenceStatusFragment>().requireView())
            assertEquals(string(R.string.finish_verification_description), page().statusText.text.toString())
            onboarding.user().addProperty("verificationStatus", review) // the back office's review
            onboarding.awaitUntil { page().statusText.text.toString() == string(text) }
            page().inviteButton.performClick()
            onboarding.awaitUntil { nav.currentDestination?.id == R.id.mapFragment && nav.previousBackStackEntry == null }
        }
        assertTrue(onboarding.app.appSettingsRepository.isLoggedIn())
    }

    /** The poll asks for photos by hand: four slots, each captioned with its side; submit ("Submit photos") waits for all four uploads (a refused one does not count); the four guids → manual processing. */
    @Test
    fun licencePhotosByHand() {
        onboarding.user().addProperty("verificationStatus", "Processing")
        onboarding.openWizard(OnboardingStep.DrivingLicenceProcessing)
        onboarding.awaitStep<DrivingLicenceStatusFragment>()
        onboarding.user().addProperty("verificationStatus", "ShowLegacyUpload")
        val scan = onboarding.awaitStep<LegacyScanFragment>()
        val page = PhotoGalleryBinding.bind(scan.requireView())
        assertEquals(4, listOf(page.photo1, page.photo2, page.photo3, page.photo4).count { it.isShown })
        // Each slot is captioned, just above it, with the side it takes.
        assertEquals(
            listOf(R.string.manual_split_caption_licence_back, R.string.manual_split_caption_licence_front, R.string.manual_split_caption_passport_back, R.string.manual_split_caption_passport_front).map(::string),
            listOf(page.photo1, page.photo2, page.photo3, page.photo4).map { slot ->
                val column = slot.parent as ViewGroup
                (column.getChildAt(column.indexOfChild(slot) - 1) as? TextView)?.takeIf { it.isShown }?.text?.toString()
            }
        )

        // What the picture picker answers for a slot.
        fun pick(slot: String, bytes: ByteArray) {
            val file = File(onboarding.app.cacheDir, "$slot.jpg").apply { writeBytes(bytes) }
            scan.parentFragmentManager.setFragmentResult("pictureSelected", bundleOf("requestType" to slot, "fileUri" to Uri.fromFile(file)))
        }
        fun busy(v: View): Boolean = v is ProgressBar && v.isVisible || v is ViewGroup && v.children.any { busy(it) }
        listOf("drivingLicenceFrontPicture", "drivingLicenceBackPicture", "passportFrontPicture").forEach { pick(it, byteArrayOf(1, 2, 3)) }
        pick("passportBackPicture", ByteArray(0)) // the stand-in refuses an empty file
        onboarding.awaitUntil { onboarding.api.server.requests().count { it.endsWith("files/upload") } == 4 && !busy(page.root) }
        assertFalse(page.actionButton.isEnabled)

        pick("passportBackPicture", byteArrayOf(4, 5, 6))
        onboarding.awaitUntil { page.actionButton.isEnabled }
        // The button the user sees: labelled, on its grey box.
        assertEquals(string(R.string.publish_next), page.actionButton.text)
        assertTrue(page.actionButton.background != null)
        page.actionButton.performClick()
        val status = onboarding.awaitStep<DrivingLicenceStatusFragment>()
        assertEquals(4, onboarding.user().getAsJsonArray("licenceDocuments").size())
        assertEquals(string(R.string.identity_verification_in_progress_description), FragmentOnboardingDrivingLicenceStatusBinding.bind(status.requireView()).statusText.text.toString())
    }
}
