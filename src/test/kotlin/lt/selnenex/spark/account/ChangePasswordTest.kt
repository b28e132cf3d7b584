package lt.selnenex.spark.account

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding2.PasswordFormBinding
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment
import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment
import lt.selnenex.spark.view.SparkEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Password change (My account, security, password), typed into the fields under their labels: "abc" keeps Save off; a wrong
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
        val screen = host.awaitScreen<ChangePasswordFragment>()
        val form = DataBindingUtil.getBinding<PasswordFormBinding>(screen.requireView())!!
        // Each field is the one under its label, as a user reads the form.
        fun fieldUnder(label: Int): SparkEditText {
            val labelView = host.shownView(screen.requireView(), host.string(label))!!
            val parent = labelView.parent as ViewGroup
            return parent.getChildAt(parent.indexOfChild(labelView) + 1) as SparkEditText
        }
        val current = fieldUnder(R.string.change_password_current)
        val new = fieldUnder(R.string.change_password_new)

        // Typing in one field leaves the other as typed (each field shows the state its own input writes).
        current.text = "Wrong123!"
        new.text = "abc"
        host.settleUntil { !form.hasPendingBindings() }
        assertEquals("Wrong123!" to "abc", current.text to new.text)
        assertFalse(form.submitButton.isEnabled)

        new.text = "New45678!"
        host.settleUntil { form.submitButton.isEnabled }
        form.submitButton.performClick()
        // The server's answer marks the current password wrong.
        host.settleUntil { current.isError }
        assertEquals("Secret123!", host.user()!!.get("password").asString)

        current.text = "Secret123!"
        host.settleUntil { form.submitButton.isEnabled && !current.isError }
        form.submitButton.performClick()
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.password_changed)) }
        assertEquals("New45678!", host.user()!!.get("password").asString)
        // The success reads as one: titled with the screen's name, not "Error".
        assertEquals(host.string(R.string.change_password_title), host.dialogTexts().first())

        // The new password signs in (the stand-in's token endpoint, with the app's client).
        val client = host.server.list("clients")[0].asJsonObject
        val login = java.net.URL(host.server.baseUrl() + "identity/core/connect/token").openConnection() as java.net.HttpURLConnection
        login.doOutput = true
        login.outputStream.use { it.write("grant_type=local&username=ona%40example.com&password=New45678%21&client_id=${client["id"].asString}&client_secret=${client["secret"].asString}".toByteArray()) }
        assertEquals(200, login.responseCode)
    }
}
