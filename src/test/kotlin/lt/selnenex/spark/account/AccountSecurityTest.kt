/*
 * Walks a signed-in app from My account to Account security and taps its three rows in turn. After
 * each screen a row leads to, it pops back and waits for the security screen again before the next
 * tap, because tap looks for its text on whatever screen is on top.
 */
package lt.selnenex.spark.account

import lt.selnenex.spark.R
import lt.selnenex.spark.features.menu.myaccount.changepassword.presentation.ChangePasswordFragment
import lt.selnenex.spark.features.menu.myaccount.security.AccountSecurityFragment
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With MFA off, Enable leads to the phone confirmation; the password row to the password change; Sign out signs out. */
@RunWith(RobolectricTestRunner::class)
class AccountSecurityTest {

    /**
     * A new app and stub server for each test, both stopped in tearDown.
     */
    private val host = AccountHost()

    @After
    fun tearDown() = host.stop()

    @Test
    fun rowsLeadToPhoneConfirmationPasswordChangeAndSignOut() {
        host.openMyAccount()
        host.tap(host.string(R.string.settings_item_account_security))
        host.awaitScreen<AccountSecurityFragment>()

        host.tap(host.string(R.string.reset_account_mfa_action))
        host.awaitScreen<PhoneConfirmationFragment>()
        host.activity.mainNavController.popBackStack()

        host.awaitScreen<AccountSecurityFragment>()
        host.tap(host.string(R.string.settings_item_sub_item_password))
        host.awaitScreen<ChangePasswordFragment>()
        host.activity.mainNavController.popBackStack()

        host.awaitScreen<AccountSecurityFragment>()
        host.tap(host.string(R.string.sign_out))
        // Sign out is judged only by the settings' logged-in flag; no screen is awaited.
        host.settleUntil { !host.activity.appSettingsRepository.isLoggedIn() }
    }
}
