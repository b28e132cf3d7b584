package lt.selnenex.spark.onboarding

import android.provider.Settings
import android.widget.TextView
import app.binding2.ContentListBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.databinding.FragmentDrivingLicenceBaseBinding
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The register refused Eve's licence (ResubmitRegitra). Finishing her (empty) cards screen
 * asks the onboarding poller for the next step, which MainActivity opens: the invalid-licence
 * screen. Submit is off while blank, a refused number shows the server's message and stays, a
 * well-formed one is accepted and leads to the map.
 */
@RunWith(RobolectricTestRunner::class)
class InvalidLicenceTest {

    private val onboarding = OnboardingGraph()

    @After
    fun tearDown() = onboarding.stop()

    @Test
    fun refusedNumberKeptThenCorrectedOneAccepted() {
        onboarding.user().addProperty("verificationStatus", "ResubmitRegitra")
        val activity = onboarding.start()
        // A device always has an ANDROID_ID (the resubmission sends it); Robolectric's is unset.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        activity.mainNavController.navigate(R.id.creditCardsFragment)
        onboarding.awaitUntil { (onboarding.screen() as? CreditCardsFragment)?.view?.let { ContentListBinding.bind(it).recyclerList.adapter?.itemCount } == 1 }
        ContentListBinding.bind(onboarding.screen().requireView()).actionButton.performClick()

        onboarding.awaitUntil { onboarding.screen() is DrivingLicenceInvalidFragment }
        val form = FragmentDrivingLicenceBaseBinding.bind(onboarding.screen().requireView())
        form.inputField.text = "  "
        assertFalse(form.actionButton.isEnabled)
        form.inputField.text = "12345"
        form.actionButton.performClick()
        onboarding.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.texts_subtitle_text).text
        assertEquals("This is not a valid driving licence number", message.toString())
        assertEquals("12345", form.inputField.text)
        ShadowDialog.getLatestDialog().dismiss()

        form.inputField.text = "AB1234567"
        form.actionButton.performClick()
        onboarding.awaitUntil { activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        assertEquals("Verified", onboarding.user().get("verificationStatus").asString)
    }
}
