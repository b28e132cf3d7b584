package lt.selnenex.spark.account

import androidx.databinding.DataBindingUtil
import app.binding2.PasswordFormBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment
import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A5 (My account, security, password), typed into the form's fields: "abc" keeps Save off; a wrong
 * old password is marked by the server's answer; the right one changes the password on the server,
 * and it signs in.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun passwordIsChanged() {
        host.openMyAccount()
        host.tap(host.string(R.string.settings_item_account_security))
        host.awaitScreen<AccountSecurityFragment>()
        host.tap(host.string(R.string.settings_item_sub_item_password))
        val form = DataBindingUtil.getBinding<PasswordFormBinding>(host.awaitScreen<ChangePasswordFragment>().requireView())!!

        // Typing in one field leaves the other as typed (each field shows the state its own input writes).
        form.emailInput.text = "Wrong123!"
        form.passwordInput.text = "abc"
        host.settleUntil { !form.hasPendingBindings() }
        assertEquals("Wrong123!" to "abc", form.emailInput.text to form.passwordInput.text)
        assertFalse(form.submitButton.isEnabled)

        form.passwordInput.text = "New45678!"
        host.settleUntil { form.submitButton.isEnabled }
        form.submitButton.performClick()
        // The server's answer marks the current password wrong.
        host.settleUntil { form.emailInput.isError }
        assertEquals("Secret123!", host.user()!!.get("password").asString)

        form.emailInput.text = "Secret123!"
        host.settleUntil { form.submitButton.isEnabled && !form.emailInput.isError }
        form.submitButton.performClick()
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.password_changed)) }
        assertEquals("New45678!", host.user()!!.get("password").asString)

        // The new password signs in (the stand-in's token endpoint, with the app's client).
        val client = host.server.list("clients")[0].asJsonObject
        val login = java.net.URL(host.server.baseUrl() + "identity/core/connect/token").openConnection() as java.net.HttpURLConnection
        login.doOutput = true
        login.outputStream.use { it.write("grant_type=local&username=ona%40example.com&password=New45678%21&client_id=${client["id"].asString}&client_secret=${client["secret"].asString}".toByteArray()) }
        assertEquals(200, login.responseCode)
    }
}
