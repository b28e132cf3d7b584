package security

import androidx.compose.runtime.Composable
import security.account.AccountSecurityBackAction
import security.account.AccountSecurityMfaAction
import security.account.AccountSecurityPasswordAction
import security.account.AccountSecurityPhoneAction
import security.account.AccountSecurityScreen
import security.account.AccountSecuritySignOutAction
import security.account.ChangePasswordAction
import security.account.NavigateUpAction
import security.account.PhoneConfirmationAction
import security.account.SignOutAction

/** A screen the account security screen opens (or leaving it). */
interface AccountSecurityViewAction

/**
 * The account security screen: enabling MFA and changing the phone both go to phone confirmation;
 * sign out goes to the app's logout.
 */
@Composable
internal fun AccountSecurityScreenEntry(onNavigate: (AccountSecurityViewAction) -> Unit) {
    AccountSecurityScreen(onEvent = { event ->
        when (event) {
            AccountSecurityMfaAction, AccountSecurityPhoneAction -> onNavigate(PhoneConfirmationAction)
            AccountSecurityPasswordAction -> onNavigate(ChangePasswordAction)
            AccountSecurityBackAction -> onNavigate(NavigateUpAction)
            AccountSecuritySignOutAction -> onNavigate(SignOutAction)
        }
    })
}
