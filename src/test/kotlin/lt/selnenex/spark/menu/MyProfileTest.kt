package lt.selnenex.spark.menu

import androidx.lifecycle.ViewModelProvider
import lt.selnenex.spark.R
import lt.selnenex.spark.account.AccountHost
import lt.selnenex.spark.features.menu.myaccount.main.presentation.MyAccountFragment
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfileFragment
import lt.selnenex.spark.features.menu.myaccount.myprofile.presentation.MyProfilePresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A3: My profile (menu, My account) loads Ona's profile; phone "12" keeps Save off; of the two
 * addresses suggested for "Vilniaus", the picked one is saved to the profile and the screen closes.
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
        val presenter = ViewModelProvider(screen)[MyProfilePresenter::class.java]
        host.settleUntil { presenter.currentValue!!.phoneCodeId != 0L }
        assertEquals("Gedimino pr. 1", presenter.currentValue!!.addressFieldState.value)
        assertTrue(presenter.currentValue!!.isSaveEnabled)

        presenter.onPhoneNumberChanged("12")
        assertFalse(presenter.currentValue!!.isSaveEnabled)

        presenter.onPhoneNumberChanged("61234567")
        presenter.onAddressChanged("Vilniaus")
        host.settleUntil { host.listRows(screen).size == 2 }
        host.listRows(screen)[0].performClick()
        assertEquals("Vilniaus g. 2, Vilnius", presenter.currentValue!!.addressFieldState.value)
        presenter.onSaveClick()
        host.settleUntil { host.screen() is MyAccountFragment }
        assertEquals("Vilniaus g. 2, Vilnius", host.user()!!.getAsJsonObject("profile").get("address").asString)
    }
}
