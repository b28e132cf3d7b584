package lt.selnenex.spark.login

import app.binding2.AccountFormBinding
import app.binding2.IdentityConfirmationBinding
import app.binding2.LoginNativeBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.login.identityconfirmation.presentation.LoginIdentityConfirmationFragment
import lt.selnenex.spark.features.login.loginnative.presentation.LoginNativeFragment
import lt.selnenex.spark.features.login.loginselection.presentation.LoginSelectionFragment
import lt.selnenex.spark.features.login.smscodeverification.presentation.LoginSmsCodeVerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A two-step user's password login (landing, e-mail login) asks for identity confirmation with
 * masked contacts; the SMS code screen shows the error dialog for a wrong code, and the code from
 * the SMS (the SMS Retriever's broadcast) logs in and opens the map.
 */
@RunWith(RobolectricTestRunner::class)
class TwoStepLoginTest {

    private val host = LoginHost("https://spark.example/deeplink/open?screen=signin")

    @After
    fun tearDown() = host.stop()

    @Test
    fun identityConfirmedBySmsCode() {
        host.awaitScreen<LoginSelectionFragment>()
        host.tap(host.activity.getString(R.string.login_selection_email))
        host.awaitScreen<LoginNativeFragment>()
        val login = host.binding<LoginNativeBinding>()
        login.emailInput.setText("ben@spark.test")
        login.passwordInput.setText("Secret2!")
        host.settleUntil { login.registerButton.isEnabled }
        host.tap(host.activity.getString(R.string.login_native_login))

        host.awaitScreen<LoginIdentityConfirmationFragment>()
        val confirmation = host.binding<IdentityConfirmationBinding>()
        host.settleUntil { confirmation.messageText.text.isNotEmpty() }
        assertEquals("+370******22\nb**@spark.test", confirmation.messageText.text.toString())
        confirmation.confirmButton.performClick()

        host.awaitScreen<LoginSmsCodeVerificationFragment>()
        val code = host.binding<AccountFormBinding>()
        val (dialog, texts) = host.dialogAfter {
            code.codeInput.setText("000000")
            code.submitButton.performClick()
        }
        assertTrue(texts.toString(), "The code is wrong or has expired" in texts)
        assertFalse(host.activity.appSettingsRepository.isLoggedIn())
        dialog.dismiss()

        // The countdown ends: Confirm turns off and the link sends a new code, which signs in.
        host.resendAfterExpiry(code.submitButton)
        host.settleUntil { host.destination() == R.id.mapFragment }
        assertTrue(host.activity.appSettingsRepository.isLoggedIn())
    }
}
