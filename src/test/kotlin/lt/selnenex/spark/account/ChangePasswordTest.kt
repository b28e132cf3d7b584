package lt.selnenex.spark.account

import androidx.lifecycle.ViewModelProvider
import app.changepassword.ChangePasswordViewModel
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment
import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A5 (My account, security, password): "abc" lists the unmet rules and keeps Save off; a wrong old
 * password marks that field; the right one changes the password on the server, and it signs in.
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
        val viewModel = ViewModelProvider(host.awaitScreen<ChangePasswordFragment>())[ChangePasswordViewModel::class.java]

        viewModel.onOldPasswordChanged("Wrong123!")
        viewModel.onNewPasswordChanged("abc")
        assertFalse(viewModel.currentValue!!.canSubmit)
        assertEquals(4, viewModel.currentValue!!.unmetRules.size)

        viewModel.onNewPasswordChanged("New45678!")
        viewModel.submit()
        host.settleUntil { !viewModel.currentValue!!.inProgress && !viewModel.currentValue!!.oldPasswordFieldState.isValid }
        assertEquals("Secret123!", host.user()!!.get("password").asString)

        viewModel.onOldPasswordChanged("Secret123!")
        assertTrue(viewModel.currentValue!!.canSubmit)
        viewModel.submit()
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
