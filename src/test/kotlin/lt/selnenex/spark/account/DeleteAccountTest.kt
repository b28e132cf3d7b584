package lt.selnenex.spark.account

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.main.presentation.MenuItemType
import lt.selnenex.spark.features.menu.myaccount.settings.presentation.SettingsFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account removal (My account, Settings): delete asks first; Cancel keeps the account; confirmed, it is removed and "removed" is shown; the app then signs out (menu shows Log in). */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun confirmedDeleteRemovesTheAccount() {
        host.openMyAccount()
        host.tap(host.string(R.string.settings_title))
        host.awaitScreen<SettingsFragment>()

        host.tapView(host.string(R.string.settings_delete_account))
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.account_delete_disclaimer)) }
        (host.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        host.settleUntil { host.dialogTexts().isEmpty() }
        assertNotNull(host.user())

        host.tapView(host.string(R.string.settings_delete_account))
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.account_delete_disclaimer)) }
        (host.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.settleUntil { host.dialogTexts().contains(host.string(R.string.your_account_has_been_removed)) }
        assertNull(host.user())
        assertTrue(host.called("v2/forgetMe"))

        // The app's next call finds the session ended: it signs out, and the menu offers Log in.
        (host.dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.activity.onBackPressedDispatcher.onBackPressed()
        host.openMenu()
        host.settleUntil { host.menuRows().any { it.first == MenuItemType.Login } }
    }
}
