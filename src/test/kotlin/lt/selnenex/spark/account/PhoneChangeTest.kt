/*
 * Walks from My account to security, taps the MFA action and drives the phone and SMS code view
 * models directly instead of typing. A code other than the one sent must bring up the server's
 * error dialog and leave the stored number unchanged. The code the server last sent then saves the
 * new number, turns MFA on and returns to security, which must list the new number with its
 * country prefix.
 */
package lt.selnenex.spark.account

import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationViewModel
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationViewModel
import lt.selnenex.spark.login.lastSmsCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Phone confirmation (security, Enable): a new number asks for its SMS code; a wrong code shows the server's error;
 * the sent code saves the number, turns MFA on and returns to security, which shows the number.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneChangeTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun newNumberIsConfirmedBySms() {
        host.openMyAccount()
        host.tap(host.string(R.string.settings_item_account_security))
        host.awaitScreen<AccountSecurityFragment>()
        host.tap(host.string(R.string.reset_account_mfa_action))
        val phone = ViewModelProvider(host.awaitScreen<PhoneConfirmationFragment>())[PhoneConfirmationViewModel::class.java]
        // Waits for the stored number to be prefilled before changing it.
        host.settleUntil { phone.currentValue!!.phoneNumber == "61234567" }

        phone.onPhoneNumberChanged("61234568")
        phone.onSubmitClicked()
        val code = ViewModelProvider(host.awaitScreen<SettingsSmsCodeVerificationFragment>())[SettingsSmsCodeVerificationViewModel::class.java]

        // This code is not the one the server sent, so the submit must fail.
        code.onCodeEntered("000000")
        code.submitCode()
        host.settleUntil { host.dialogTexts().contains("The code is wrong or has expired") }
        // The error dialog is closed before the second try.
        host.dialog().dismiss()
        // The failed attempt must not touch the stored number.
        assertEquals("61234567", host.user()!!.getAsJsonObject("profile").get("phoneNumber").asString)

        // lastSmsCode reads the code the server sent most recently, which is the one for the new
        // number.
        code.onCodeEntered(host.server.lastSmsCode())
        code.submitCode()
        // Reaching security again is how the test knows the confirmation succeeded and the flow
        // went back.
        val security = host.awaitScreen<AccountSecurityFragment>()
        assertEquals("61234568", host.user()!!.getAsJsonObject("profile").get("phoneNumber").asString)
        assertTrue(host.user()!!.getAsJsonObject("profile").getAsJsonObject("settings").get("mfaEnabled").asBoolean)
        // The expected row is the formatted resource string with the full number, country prefix
        // included.
        host.settleUntil { host.shown(security).any { it.first == host.string(R.string.settings_item_sub_item_text_message_message, "+37061234568") } }
    }
}
