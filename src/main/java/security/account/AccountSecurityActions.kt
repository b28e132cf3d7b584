package security.account

import security.AccountSecurityViewAction

/** What the security view model asks the screen to do. */
internal sealed interface AccountSecurityEvent
internal data object AccountSecurityMfaAction : AccountSecurityEvent
internal data object AccountSecurityPhoneAction : AccountSecurityEvent
internal data object AccountSecurityPasswordAction : AccountSecurityEvent
internal data object AccountSecuritySignOutAction : AccountSecurityEvent
internal data object AccountSecurityBackAction : AccountSecurityEvent

/** A question the security screen asks before acting. */
internal data class ConfirmationDialog(val message: String)

/** Where the security screen goes. */
data object ChangePasswordAction : AccountSecurityViewAction
data object MyProfileAction : AccountSecurityViewAction
data object PhoneConfirmationAction : AccountSecurityViewAction
data object NavigateUpAction : AccountSecurityViewAction
data object SignOutAction : AccountSecurityViewAction
