package lt.selnenex.spark.menu

import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.binding2.MyProfileBinding
import java.time.Duration
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A3: My profile (menu, My account) loads Ona's profile; phone "12" keeps Save off; tapping into
 * the address scrolls the form, and of the two addresses suggested for "Vilniaus", the second, tapped,
 * is saved to the profile and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class MyProfileTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun pickedAddressIsSavedAndShortPhoneKeepsSaveOff() {
        host.openMyAccount()
        host.tap(host.string(R.string.my_account_profile))
        val screen = host.awaitScreen<MyProfileFragment>()
        // The binding's names are not the fields' meanings: firstNameTextviewEdit is the address,
        // editText the phone number and updateButton Save.
        val form = DataBindingUtil.getBinding<MyProfileBinding>(screen.requireView())!!
        host.settleUntil { form.firstNameTextviewEdit.text == "Gedimino pr. 1" && form.updateButton.isEnabled }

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
}
