package lt.selnenex.spark.login

import app.binding2.AccountFormBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.smscodeverification.registrationverification.RegistrationSmsCodeVerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * After registering (from the register link) the SMS code screen shows the error dialog
 * for a wrong code; the code from the SMS (the SMS Retriever's broadcast) confirms the phone and
 * leads on to the onboarding step ixrerex/status gives (the tutorial for a new user).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {

    private val host = LoginHost("https://spark.example/deeplink/open?screen=register")

    @After
    fun tearDown() = host.stop()

    @Test
    fun phoneConfirmedBySmsCode() {
        host.submitForm(host.openForm("Lithuania"), "eve@spark.test")
        host.awaitScreen<RegistrationSmsCodeVerificationFragment>()
        val code = host.binding<AccountFormBinding>()

        val (dialog, texts) = host.dialogAfter {
            code.codeInput.setText("000000")
            code.submitButton.performClick()
        }
        assertTrue(texts.toString(), "The code is wrong or has expired" in texts)
        dialog.dismiss()
        host.settleUntil { true }
        assertEquals(R.id.registrationSmsCodeVerificationFragment, host.destination())

        // The countdown ends: Confirm turns off and the link sends a new code, which confirms the phone.
        host.resendAfterExpiry(code.submitButton)
        host.settleUntil { host.destination() == R.id.registrationTutorialFragment }
        assertTrue(host.server.find("users", "personalCode", "39001010000").get("phoneConfirmed").asBoolean)
    }
}
