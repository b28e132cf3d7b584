package lt.selnenex.spark.menu

import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.binding2.AccountFormBinding
import app.binding2.MyProfileBinding
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment
import lt.selnenex.spark.features.smscodeverification.settingsverification.SettingsSmsCodeVerificationFragment
import lt.selnenex.spark.login.lastSmsCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * My profile (menu, My account) loads Ona's profile; phone "12" keeps Save off; tapping into
 * the address scrolls the form, and of the two addresses suggested for "Vilniaus", the second, tapped,
 * is saved to the profile and the screen closes. With no message, nothing covers the form: its picture shows.
 * A new phone number saved asks for its SMS code; once confirmed, My profile shows and one Back
 * returns to My account.
 */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    /**
     * My account's profile row opens My profile. The binding's names are not the fields' meanings:
     * firstNameTextviewEdit is the address, editText the phone number and updateButton Save.
     */
    private fun openMyProfile(): Pair<MyProfileFragment, MyProfileBinding> {
        host.openMyAccount()
        host.tap(host.string(R.string.my_account_profile))
        val screen = host.awaitScreen<MyProfileFragment>()
        return screen to DataBindingUtil.getBinding<MyProfileBinding>(screen.requireView())!!
    }

    @Test
    fun pickedAddressIsSavedAndShortPhoneKeepsSaveOff() {
        val (screen, form) = openMyProfile()
        host.settleUntil { form.firstNameTextviewEdit.text == "Gedimino pr. 1" && form.updateButton.isEnabled }
        // With no message the notification card stays hidden, so it covers neither form nor picture.
        assertFalse(form.errorLabel.isShown)
        assertTrue(form.profilePictureView.isShown)

        form.editText.setText("12")
        host.settleUntil { !form.updateButton.isEnabled }
        form.editText.setText("61234567")

        // Tapping into the address scrolls the form to its end 200 ms later.
        form.firstNameTextviewEdit.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        form.firstNameTextviewEdit.text = "Vilniaus"
        host.settleUntil { form.myProfileAvatarContainer.isShown && host.listRows(screen).size == 2 }
        // Both suggestions show; the second one is tapped.
        host.tapView("Vilniaus g. 20, Vilnius")
        host.settleUntil { form.firstNameTextviewEdit.text == "Vilniaus g. 20, Vilnius" }
        assertFalse(form.firstNameTextviewEdit.hasFocus())
        assertTrue(form.updateButton.isEnabled)
        form.updateButton.performClick()
        host.settleUntil { host.screen() is MyAccountFragment }
        assertEquals("Vilniaus g. 20, Vilnius", host.user()!!.getAsJsonObject("profile").get("address").asString)
    }

    @Test
    fun confirmedNewPhoneThenOneBackReachesMyAccount() {
        val (screen, form) = openMyProfile()
        host.settleUntil { form.editText.text.toString() == "61234567" && form.updateButton.isEnabled }
        form.editText.setText("61234568")
        host.settleUntil { form.updateButton.isEnabled }
        form.updateButton.performClick()

        val code = DataBindingUtil.getBinding<AccountFormBinding>(host.awaitScreen<SettingsSmsCodeVerificationFragment>().requireView())!!
        code.codeInput.setText(host.server.lastSmsCode())
        code.submitButton.performClick()
        host.settleUntil { host.screen().let { it is MyProfileFragment && it !== screen && it.view != null } }
        assertEquals("61234568", host.user()!!.getAsJsonObject("profile").get("phoneNumber").asString)

        // The used code screen is not kept behind the new My profile: one Back reaches My account.
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.settleUntil { host.screen() !is MyProfileFragment && host.screen()?.view != null }
        assertTrue("on ${host.screen()}", host.screen() is MyAccountFragment)
    }
}
