/*
 * Immutable snapshot of the change-password form, from which the submit condition is derived.
 */
package app.changepassword

import app.pribenex.FieldState
import app.util.PasswordRule
import app.util.PasswordValidator

data class ChangePasswordViewState(
    val inProgress: Boolean = false,
    val oldPasswordFieldState: FieldState = FieldState(),
    val newPasswordFieldState: FieldState = FieldState(),
    val passwordValidationRules: List<PasswordRule> = emptyList()
) {
    // Rules the current new password does not satisfy
    val unmetRules: List<PasswordRule> =
        PasswordValidator.findFailedRules(newPasswordFieldState.value)

    /**
     * Submit needs a non-blank old password not flagged invalid, and a new password that fails no
     * rule. unmetRules is computed once per instance, so every copy re-checks it.
     */
    val canSubmit: Boolean get() = oldPasswordFieldState.isValid && oldPasswordFieldState.value.isNullOrBlank().not() && unmetRules.isEmpty()
}
