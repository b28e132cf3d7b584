package lt.selnenex.spark.login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Social login from the landing's Google and Facebook choices: a Google or Facebook account seen for the
 * first time picks a country, gets the sign-up form filled from the account (Facebook's from the
 * profile it gives), completes it without a password and reaches the SMS step; known Google and
 * Facebook accounts (seeded for ana) reach the map.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    private val host = LoginHost("https://spark.example/deeplink/open?screen=signin")

    @After
    fun tearDown() = host.stop()

    /** Taps Google on the landing and answers the sign-in activity as Google Sign-In does. */
    private fun signInWithGoogle(idToken: String) {
        host.awaitScreen<LoginSelectionFragment>()
        host.tap(host.activity.getString(R.string.login_selection_google))
        val request = shadowOf(host.activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zaa(
            """{"id":"7","tokenId":"$idToken","email":"nia@gmail.test","givenName":"Nia","familyName":"Page",""" +
                """"expirationTime":"4102444800","obfuscatedIdentifier":"7","grantedScopes":[]}"""
        )
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status(CommonStatusCodes.SUCCESS))
        shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, result)
    }

    /** On the country screen: picks Lithuania, checks the names filled in, completes the form (a social account has no password) and sends it. */
    private fun signUpWithPrefilledForm(firstName: String, lastName: String, email: String) {
        val form = host.pickCountry("Lithuania")
        assertEquals(listOf(firstName, lastName, email),
            listOf(form.confirmPasswordInput.text, form.lastNameInput.text, form.emailInput.text))
        form.nameInput.setText("69999999")
        form.phoneInput.text = "39002020000"
        form.termsCheckBox.isChecked = true
        host.settleUntil { form.signupButton.isEnabled }
        form.signupButton.performClick()
        host.settleUntil { host.destination() == R.id.registrationSmsCodeVerificationFragment }
        assertEquals(firstName, host.server.find("users", "personalCode", "39002020000").getAsJsonObject("profile").get("firstName").asString)
    }

    @Test
    fun newGoogleAccountSignsUpWithPrefilledForm() {
        signInWithGoogle("google-new-person")
        signUpWithPrefilledForm("Nia", "Page", "nia@gmail.test")
    }

    @Test
    fun newFacebookAccountSignsUpWithItsFacebookProfile() {
        AccessToken.setCurrentAccessToken(AccessToken("facebook-new-person", FacebookSdk.getApplicationId(), "8", null, null, null, null, null, null, null))
        host.awaitScreen<LoginSelectionFragment>()
        host.tap(host.activity.getString(R.string.login_selection_facebook))
        signUpWithPrefilledForm("Fay", "Moss", "fay@facebook.test")
    }

    @Test
    fun knownGoogleAccountReachesTheMap() {
        signInWithGoogle("google-ana")
        host.settleUntil { host.destination() == R.id.mapFragment && host.activity.appSettingsRepository.isLoggedIn() }
    }

    @Test
    fun knownFacebookAccountReachesTheMap() {
        // Logged in with Facebook already: the choice uses the current token without Facebook's screen.
        AccessToken.setCurrentAccessToken(AccessToken("facebook-ana", FacebookSdk.getApplicationId(), "7", null, null, null, null, null, null, null))
        host.awaitScreen<LoginSelectionFragment>()
        host.tap(host.activity.getString(R.string.login_selection_facebook))
        host.settleUntil { host.destination() == R.id.mapFragment && host.activity.appSettingsRepository.isLoggedIn() }
    }
}
