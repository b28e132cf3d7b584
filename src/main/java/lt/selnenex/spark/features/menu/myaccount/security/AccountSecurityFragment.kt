/*
 * Shows the account security Compose screen and turns each action the screen reports into
 * navigation. Hilt injects the AppNavigator, which is used only for sign-out. The screen calls
 * handleViewAction through its onNavigate callback, and that method maps each action to a
 * navigation id, a navigate-up or a logout.
 */
package lt.selnenex.spark.features.menu.myaccount.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.AppNavigator
import app.ui.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lt.selnenex.spark.R
import app.util.tryNavigateFragment
import app.util.tryNavigateUp
import lt.selnenex.spark.features.phoneconfirmation.presentation.MfaFlowSource
import lt.selnenex.spark.features.phoneconfirmation.presentation.PhoneConfirmationFragmentArgs
import security.AccountSecurityViewAction
import security.AccountSecurityScreenEntry
import security.account.ChangePasswordAction
import security.account.MyProfileAction
import security.account.NavigateUpAction
import security.account.PhoneConfirmationAction
import security.account.SignOutAction
import ui.theme.AppTheme

@AndroidEntryPoint
class AccountSecurityFragment : HiltAccountSecurityFragment() {

    @Inject
    lateinit var navigation: AppNavigator

    /**
     * Runs once for each action the screen reports. Every action except sign-out goes through the
     * fragment's own navigation helpers rather than the injected navigator.
     */
    private fun handleViewAction(action: AccountSecurityViewAction) {
        when (action) {
            ChangePasswordAction ->
                this.tryNavigateFragment(R.id.action_account_security_fragment_to_change_password_fragment)

            MyProfileAction ->
                this.tryNavigateFragment(R.id.action_account_security_fragment_to_my_profile_fragment)

            // Only this destination gets arguments. The bundle is built from
            // PhoneConfirmationFragmentArgs with MfaFlowSource.Security, so the confirmation
            // screen can tell that it was opened from account security.
            PhoneConfirmationAction ->
                this.tryNavigateFragment(
                    R.id.action_account_security_fragment_to_phone_confirmation,
                    args = PhoneConfirmationFragmentArgs(
                        mfaFlowSource = MfaFlowSource.Security,
                    ).toBundle(),
                )

            NavigateUpAction -> tryNavigateUp()

            // The navigator's member that signs out (MainActivity.performLogout).
            SignOutAction -> navigation.performLogout()
        }
    }

    /**
     * Returns a Compose host view, so there is no XML layout. AppTheme wraps the screen entry, and
     * the screen reports every user action back to handleViewAction.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        AppTheme {
            AccountSecurityScreenEntry(
                onNavigate = this@AccountSecurityFragment::handleViewAction
            )
        }
    }
}
