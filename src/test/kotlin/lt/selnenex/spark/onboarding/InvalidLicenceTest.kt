package lt.selnenex.spark.onboarding

import android.provider.Settings
import android.widget.TextView
import app.binding2.ContentListBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.base.MainActivity
import lt.selnenex.spark.databinding.FragmentDrivingLicenceBaseBinding
import lt.selnenex.spark.function.creditcard.CreditCardsFragment
import lt.selnenex.spark.function.drivinglicence.DrivingLicenceInvalidFragment
import lt.selnenex.spark.help.HelpGraph
import lt.selnenex.spark.start.StartHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * O8: the register refused Eve's licence (ResubmitRegitra). Finishing her (empty) cards screen
 * asks the onboarding poller for the next step, which MainActivity opens: the invalid-licence
 * screen. Submit is off while blank, a refused number shows the server's message and stays, a
 * well-formed one is accepted and leads to the map.
 */
@RunWith(RobolectricTestRunner::class)
class InvalidLicenceTest {

    private val onboarding = OnboardingGraph()
    private val graph = HelpGraph("eve@spark.test", "Passw0rd!", onboarding.api)

    @After
    fun tearDown() = graph.stop()

    @Test
    fun refusedNumberKeptThenCorrectedOneAccepted() {
        onboarding.user().addProperty("verificationStatus", "ResubmitRegitra")
        val activity = StartHost.startedAlone { Robolectric.buildActivity(MainActivity::class.java).setup() }.get()
        // A device always has an ANDROID_ID (the resubmission sends it); Robolectric's is unset.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        activity.mainNavController.navigate(R.id.creditCardsFragment)
        fun screen() = activity.rootNavHost.childFragmentManager.fragments.last()
        graph.awaitUntil { (screen() as? CreditCardsFragment)?.view?.let { ContentListBinding.bind(it).recyclerList.adapter?.itemCount } == 1 }
        ContentListBinding.bind(screen().requireView()).actionButton.performClick()

        graph.awaitUntil { screen() is DrivingLicenceInvalidFragment }
        val form = FragmentDrivingLicenceBaseBinding.bind(screen().requireView())
        form.inputField.text = "  "
        assertFalse(form.actionButton.isEnabled)
        form.inputField.text = "12345"
        form.actionButton.performClick()
        graph.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.texts_subtitle_text).text
        assertEquals("This is not a valid driving licence number", message.toString())
        assertEquals("12345", form.inputField.text)
        ShadowDialog.getLatestDialog().dismiss()

        form.inputField.text = "AB1234567"
        form.actionButton.performClick()
        graph.awaitUntil { activity.mainNavController.currentDestination?.id == R.id.mapFragment }
        assertEquals("Verified", onboarding.user().get("verificationStatus").asString)
    }
}
