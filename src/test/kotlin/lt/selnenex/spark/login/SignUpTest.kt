package lt.selnenex.spark.login

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.descendants
import app.binding2.SignupFormBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.evvivo.presentation.EvviVoFragment
import lt.selnenex.spark.features.selectcountries.presentation.SelectCountryFragment
import lt.selnenex.spark.features.signup.presentation.SignUpFormFragment
import lt.selnenex.spark.features.signup.presentation.SignUpFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Sign-up from an invite link: the sign-up choices (their close icon shows on the bar), the supported countries (LT, BG, ...), the form
 * of Bulgaria with the invite's referral code and a masked password; ana's e-mail gives the taken-e-mail notification,
 * Ona's phone number (+370) the taken-phone one, the terms box staying ticked after +370 is picked in the phone codes;
 * a new e-mail and phone register the account (referred by FRIEND1, no newsletter consent) and move on to the SMS step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {

    private val host = LoginHost("https://spark.example/deeplink/invite/FRIEND1")

    @After
    fun tearDown() = host.stop()

    @Test
    fun inviteLinkToRegistration() {
        host.awaitScreen<SignUpFragment>()
        assertTrue(host.toolbarIconShows())
        host.tap(host.activity.getString(R.string.signup_options_terms))
        val countries = host.awaitScreen<SelectCountryFragment>().requireView().findViewById<ViewGroup>(R.id.linearContainer)
        host.settleUntil { countries.childCount > 0 }
        assertTrue(host.viewTexts(countries).containsAll(listOf("Lithuania", "Bulgaria")))
        val form = host.pickCountry("Bulgaria")
        // The password field masks what is typed, as the e-mail login's does.
        assertTrue(form.passwordInput.descendants.filterIsInstance<EditText>().single().transformationMethod is PasswordTransformationMethod)
        host.settleUntil { form.referralInput.text == "FRIEND1" }
        assertTrue(host.shows("+359"))

        host.submitForm(form, "ana@spark.test")
        host.settleUntil { host.activity.getString(R.string.list_item_allowed_title) in host.viewTexts(form.notificationView) }
        assertTrue(form.notificationView.isShown)

        // Ona's phone number under her code (+370, picked in the form) is taken.
        host.tap("+359")
        host.awaitScreen<EvviVoFragment>()
        host.tap("+370")
        host.awaitScreen<SignUpFormFragment>()
        val lt = host.binding<SignupFormBinding>()
        // The terms box ticked on the first try is still ticked after the trip to the phone codes.
        assertTrue(lt.termsCheckBox.isChecked)
        host.submitForm(lt, "eve@spark.test", phone = "61234567")
        host.settleUntil { host.activity.getString(R.string.list_item_verified_title) in host.viewTexts(lt.notificationView) }

        host.submitForm(lt, "eve@spark.test")
        host.settleUntil { host.destination() == R.id.registrationSmsCodeVerificationFragment }
        assertEquals("FRIEND1", host.server.find("users", "personalCode", "39001010000").get("referredBy").asString)
        // The newsletter box was left unticked, so no marketing consent is sent with the terms.
        assertFalse(host.server.find("users", "personalCode", "39001010000").get("agreeMarketing").asBoolean)
    }
}
