/*
 * Immutable screen snapshot; defaults mean not loading, no profile data, no pending action and no
 * dialog.
 */
package security.account

internal data class AccountSecurityViewState(
    val isLoading: Boolean = false,
    val action: AccountSecurityEvent? = null,
    val phoneNumber: String = "",
    val mfaEnabled: Boolean = false,
    val dialog: ConfirmationDialog? = null
)
